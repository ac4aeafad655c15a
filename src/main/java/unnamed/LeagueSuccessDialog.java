/*
 * Dialog shown when a league is finished. It appends the league's title to the layout's text,
 * saves the next league as the level for the section, and offers go-home and next-league buttons.
 * The setters return the dialog so calls can be chained before it is shown. League and section
 * survive a rebuild through the saved state, but the listeners do not.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallalio.wfquiz.R;
import com.rallalio.wfquiz.activity.ApplicationStart;

public class LeagueSuccessDialog extends DialogFragment {
    private Button goHomeButton;
    private Button nextLeagueButton;

    private View.OnClickListener goHomeListener;
    private View.OnClickListener nextLeagueListener;
    private League league;
    private GameSection section;

    public LeagueSuccessDialog setGoHomeListener(View.OnClickListener goHomeListener) {
        this.goHomeListener = goHomeListener;
        return this;
    }

    public LeagueSuccessDialog setLeague(League league) {
        this.league = league;
        return this;
    }

    public LeagueSuccessDialog setSection(GameSection section) {
        this.section = section;
        return this;
    }

    public LeagueSuccessDialog setNextListener(View.OnClickListener nextLeagueListener) {
        this.nextLeagueListener = nextLeagueListener;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A dialog rebuilt by the system gets no setter calls, so league and section are kept here.
        outState.putSerializable(League.class.getName(), league);
        outState.putSerializable(GameSection.class.getName(), section);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            league = (League) savedInstanceState.getSerializable(League.class.getName());
            section = (GameSection) savedInstanceState.getSerializable(GameSection.class.getName());
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.d_league_success, null);

        TextView leagueSuccessText = (TextView) contentView.findViewById(R.id.finished_text);
        // The text from the layout is kept as a prefix, and the league's title string is appended
        // to it.
        String newText = leagueSuccessText.getText().toString() + getContext().getString(league.getTitleRes());
        leagueSuccessText.setText(newText);

        // The level is saved inside onCreateDialog, so it is written every time the dialog is
        // built, including after a rebuild. Because it always stores League.next of the same
        // league, a repeat writes the same value.
        ApplicationStart.saveLevel(
                getContext(),
                section,
                League.next(league)
        );

        goHomeButton = (Button) contentView.findViewById(R.id.go_home);
        goHomeButton.setOnClickListener(goHomeListener);

        nextLeagueButton = (Button) contentView.findViewById(R.id.next_league);
        // The level just saved is read back. If it equals League.FINALE, the next-league button is
        // hidden and gets no listener.
        if (ApplicationStart.getSavedLevel(getContext(), section).equals(League.FINALE)) nextLeagueButton.setVisibility(View.GONE);
        else nextLeagueButton.setOnClickListener(nextLeagueListener);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(contentView);
        return b.create();
    }
}
