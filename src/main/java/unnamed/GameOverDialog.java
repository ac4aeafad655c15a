/*
 * Game-over dialog with a button that runs the caller's listener. Depending on whether the screen
 * has a rewarded ad ready, it also shows either a watch-ad button or a refresh control. Watch-ad
 * asks the activity to show the ad and closes the dialog. Refresh checks readiness again and swaps
 * which of the two is visible.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.rallalio.wfquiz.R;
import com.rallalio.wfquiz.activity.FullScreenActivity;

public class GameOverDialog extends DialogFragment {
    private FullScreenActivity activity;
    private View.OnClickListener listener;

    /**
     * Exactly one of watch_ad and refresh is visible, chosen from the activity's ad state at the
     * moment of the call.
     */
    private void updateButtons(View contentView) {
        if (activity.isRewardedAdLoaded()) {
            contentView.findViewById(R.id.watch_ad).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.refresh).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.watch_ad).setVisibility(View.GONE);
            contentView.findViewById(R.id.refresh).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before the dialog is built; a dialog that the system rebuilds takes its
     * screen as the activity and has no listener.
     */
    public void setup(FullScreenActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            activity = (FullScreenActivity) getActivity();
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.d_gameover, null);

        contentView.findViewById(R.id.game_over).setOnClickListener(listener);
        contentView.findViewById(R.id.watch_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showRewardedAd();
                // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
                // raises once state has been saved, which can happen while the ad takes over the
                // screen.
                GameOverDialog.this.dismissAllowingStateLoss();
            }
        });
        contentView.findViewById(R.id.refresh_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Readiness is checked again only on this tap, not by itself when an ad finishes
                // loading.
                updateButtons(contentView);
            }
        });

        updateButtons(contentView);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(contentView);
        return b.create();
    }
}
