/*
 * Shows a ReviewPrompt's title, description, link and optional image in an alert dialog with apply
 * and cancel buttons. Apply records the prompt as applied and opens its link. Every dismissal,
 * whether by either button or by other means, passes through onDismiss, which records the prompt
 * as reviewed. ReviewPrompt.showIfNeeded reads these records to decide whether to show the dialog
 * again.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog for a ReviewPrompt; setItem must be called before it is shown, and the item is kept in
 * the saved state for a dialog that the system rebuilds.
 */
public class ReviewDialog extends DialogFragment {

    private Tracker tracker;

    private ReviewPrompt item;
    private ImageView infoImage;
    private TextView titleView;
    private TextView descriptionView;
    private TextView linkView;
    private ImageView applyButton;
    private ImageView cancelButton;

    public void setItem(ReviewPrompt item) {
        this.item = item;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keyed by the class name; onCreateDialog reads it back with the same key.
        outState.putSerializable(ReviewPrompt.class.getName(), item);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On a rebuild the restored item fills the field, because setItem is not called again.
        if (savedInstanceState != null) {
            item = (ReviewPrompt) savedInstanceState.getSerializable(ReviewPrompt.class.getName());
        }
        final View view = getActivity().getLayoutInflater().inflate(R.layout.d_information, null);

        // A failure here is ignored and leaves tracker null.
        try {
            tracker = Tracker.from(getActivity());
        } catch (Exception e) {/* */}

        infoImage = (ImageView) view.findViewById(R.id.info_image);
        titleView = (TextView) view.findViewById(R.id.info_title);
        descriptionView = (TextView) view.findViewById(R.id.info_description);
        linkView = (TextView) view.findViewById(R.id.link_to_google);

        titleView.setText(item.getTitle());
        descriptionView.setText(item.getDescription());
        linkView.setText(item.getLink());
        // The image view's visibility changes only when there is an image link; otherwise it keeps
        // the layout's setting.
        if (item.getImageLink() != null) {
            infoImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), item.getImageLink(), infoImage);
        }

        applyButton = (ImageView) view.findViewById(R.id.apply_player);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The applied flag is written before the link opens, and dismiss then also marks
                // the prompt reviewed through onDismiss.
                item.markApplied(getContext());
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                dismiss();
            }
        });

        cancelButton = (ImageView) view.findViewById(R.id.cancel_player);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dialog's own context: on a rotation this runs after the fragment has lost its own.
        item.markReviewed(((Dialog) dialog).getContext());
    }
}
