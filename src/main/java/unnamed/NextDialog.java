/*
 * Shows a dialog whose only button runs the listener given to setNextListener.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.rallalio.wfquiz.R;

public class NextDialog extends DialogFragment {
    private View.OnClickListener nextListener;

    public void setNextListener(View.OnClickListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.d_next, null);

        // The listener is read when the dialog is built, so one set later is not attached. A null
        // listener leaves the button doing nothing.
        contentView.findViewById(R.id.next).setOnClickListener(nextListener);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(contentView);
        return b.create();
    }
}
