/*
 * Confirmation dialog with a message, a yes button that runs a listener from the caller and a no
 * button that only dismisses it. setup supplies the message and the listener and takes effect only
 * if called before onCreateDialog, which reads both fields once.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallalio.wfquiz.R;
import com.rallalio.wfquiz.activity.FullScreenActivity;

public class ExitDialog extends DialogFragment {
    /**
     * The default listener does nothing, so yes stays inert until setup replaces it.
     */
    private View.OnClickListener yesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    private String message;
    private FullScreenActivity activity;

    public void setup(String message, FullScreenActivity activity, View.OnClickListener yesListener) {
        this.message = message;
        this.activity = activity;
        this.yesListener = yesListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.d_exit, null);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        // If setup was not called, message is null and TextView shows it as empty text.
        title.setText(message);

        contentView.findViewById(R.id.yes).setOnClickListener(yesListener);
        contentView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitDialog.this.dismiss();
            }
        });

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(contentView);
        return b.create();
    }
}
