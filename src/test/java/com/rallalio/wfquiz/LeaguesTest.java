/*
 * Covers a game's leagues screen. Its first open loads the section's weapons into WeaponTable and
 * lists eight leagues, and tapping a league past the saved level starts nothing. A missing network
 * shows an error until a retry, and a finished section offers a shuffle that reorders its weapons
 * and resets the level to Sack. The menu's fire checkbox hides or shows the banner, and a Russian
 * locale loads Team Fortress into its own section.
 */
package com.rallalio.wfquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallalio.wfquiz.activity.ApplicationStart;
import com.rallalio.wfquiz.activity.GameplayActivity;
import com.rallalio.wfquiz.activity.MainActivity;
import com.rallalio.wfquiz.activity.TeamFortressLeaguesActivity;
import com.rallalio.wfquiz.activity.WarfaceLeaguesActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.GameSection;
import unnamed.League;
import unnamed.Weapon;
import unnamed.WeaponTable;

/** A game's leagues, the shuffle of a finished section, the fire background and the Russian set. */
@RunWith(RobolectricTestRunner.class)
public class LeaguesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    /**
     * A new screen is built on each call, so it reads the saved level and the fire setting at
     * creation.
     */
    static WarfaceLeaguesActivity openWarface() {
        return Robolectric.buildActivity(WarfaceLeaguesActivity.class).setup().get();
    }

    /**
     * Comparing names keeps the checks independent of whether loadSection returns new Weapon
     * objects.
     */
    private static List<String> names(List<Weapon> weapons) {
        List<String> names = new ArrayList<>();
        for (Weapon weapon : weapons) names.add(weapon.getName());
        return names;
    }

    @Test
    public void loadsTheSectionFromDriveAndListsEightLeagues() throws Exception {
        WarfaceLeaguesActivity leagues = openWarface();
        RecyclerView list = TestSupport.awaitRows((RecyclerView) leagues.findViewById(R.id.leagues_recycler_view));

        // With 16 weapons over 8 leagues, each league gets the two tasks shown on the first row,
        // the same two-weapon slices that RulesTest walks.
        assertEquals(16, new WeaponTable(app).loadSection(GameSection.WARFACE).size());
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Sack", ((TextView) list.getChildAt(0).findViewById(R.id.league_title)).getText().toString());
        assertEquals("2 tasks", ((TextView) list.getChildAt(0).findViewById(R.id.league_tasks_count)).getText().toString());

        list.getChildAt(1).performClick();
        // After a fresh start the saved level is Sack, so the second row is locked and starts
        // nothing.
        assertNull(shadowOf(leagues).getNextStartedActivity());
        list.getChildAt(0).performClick();
        Intent play = shadowOf(leagues).getNextStartedActivity();
        assertEquals(GameplayActivity.class.getName(), play.getComponent().getClassName());
        // Both extras are keyed by class name and carry the constant's name as a string.
        assertEquals("SACK", play.getStringExtra(League.class.getName()));
        assertEquals("WARFACE", play.getStringExtra(GameSection.class.getName()));
    }

    @Test
    public void noNetworkShowsErrorAndRetryLoadsOnceBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be put back before the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WarfaceLeaguesActivity leagues = openWarface();
        final View error = leagues.findViewById(R.id.error_layout);
        // Loading runs in the background and reports through the main looper, so the error has to
        // be awaited.
        TestSupport.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No internet connection", ((TextView) leagues.findViewById(R.id.error_description)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        leagues.findViewById(R.id.update_button).performClick();
        TestSupport.awaitRows((RecyclerView) leagues.findViewById(R.id.leagues_recycler_view));
        // Once the rows load, the error view becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void finishedSectionShufflesAndStartsOver() throws Exception {
        TestSupport.awaitRows((RecyclerView) openWarface().findViewById(R.id.leagues_recycler_view));
        List<String> before = names(new WeaponTable(app).loadSection(GameSection.WARFACE));
        // Saving Finale, the league after Diamond, marks the section as finished for the next
        // screen that opens.
        ApplicationStart.saveLevel(app, GameSection.WARFACE, League.FINALE);

        WarfaceLeaguesActivity leagues = openWarface();
        View shuffle = leagues.findViewById(R.id.shuffle_button);
        assertEquals(View.VISIBLE, shuffle.getVisibility());
        // While the shuffle is offered, the league list is hidden.
        assertEquals(View.INVISIBLE, leagues.findViewById(R.id.leagues_recycler_view).getVisibility());
        shuffle.performClick();

        List<String> after = names(new WeaponTable(app).loadSection(GameSection.WARFACE));
        // The shuffle keeps the same set of weapon names but requires a different order.
        assertEquals(new HashSet<>(before), new HashSet<>(after));
        assertTrue(!before.equals(after));
        // After the shuffle the level goes back to Sack and the screen closes.
        assertEquals(League.SACK, ApplicationStart.getSavedLevel(app, GameSection.WARFACE));
        assertTrue(leagues.isFinishing());
    }

    @Test
    public void fireSwitchIsStoredAndShowsOrHidesTheBanner() {
        View fire = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.fire_background);
        // The fire background is on by default in a fresh process.
        assertTrue(((android.widget.CheckBox) fire).isChecked());
        fire.performClick();
        assertEquals(false, ApplicationStart.isFireBackground(app));
        // Each click stores the new value, and only a leagues screen opened afterwards reflects
        // it.
        assertEquals(View.GONE, openWarface().findViewById(R.id.gif).getVisibility());
        fire.performClick();
        assertEquals(true, ApplicationStart.isFireBackground(app));
        assertEquals(View.VISIBLE, openWarface().findViewById(R.id.gif).getVisibility());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianTeamFortressLoadsItsOwnFolder() throws Exception {
        TeamFortressLeaguesActivity leagues = Robolectric.buildActivity(TeamFortressLeaguesActivity.class).setup().get();
        TestSupport.awaitRows((RecyclerView) leagues.findViewById(R.id.leagues_recycler_view));
        assertEquals(8, new WeaponTable(app).loadSection(GameSection.TEAM_FORTRESS_2_RU).size());
        assertEquals(0, new WeaponTable(app).loadSection(GameSection.TEAM_FORTRESS_2).size());
    }
}
