/*
 * Drives GameplayActivity under Robolectric with native graphics and enters each run the way a
 * player does. The league is saved as the Warface level, the leagues list is awaited and its
 * matching row is clicked, and the intent that the click starts is fed to a new GameplayActivity.
 * Helpers wait for a round, meaning a new image plus four answer rows, and pick an answer row by
 * whether its WeaponEntry tag is correct. Tests cover the masked silhouette, finishing Sack, a
 * wrong answer, a timeout while stopped, rotation, the back dialog and the rewarded continuation.
 */
package com.rallalio.wfquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.rallalio.wfquiz.activity.ApplicationStart;
import com.rallalio.wfquiz.activity.GameplayActivity;
import com.rallalio.wfquiz.activity.WarfaceLeaguesActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ExitDialog;
import unnamed.FailedWeaponTable;
import unnamed.GameOverDialog;
import unnamed.GameSection;
import unnamed.League;
import unnamed.LeagueSuccessDialog;
import unnamed.NextDialog;
import unnamed.WeaponEntry;

/** A league's rounds and the rewarded video in GameplayActivity, started from the Warface leagues screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameplayTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept after play() returns so that a test can deliver the game's result back to this leagues
     * screen.
     */
    private WarfaceLeaguesActivity leagues;
    /**
     * The intent the leagues screen started; receiveResult needs it to match the finished game to
     * its request.
     */
    private Intent play;
    /**
     * Kept so tests can pause, stop, resume or recreate the game and still reach the new instance.
     */
    private ActivityController<GameplayActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    /** Opens the leagues screen with that league saved, taps it and waits for the first round. */
    GameplayActivity play(League league) throws Exception {
        // Saving the league first is what lets its row start a game; in LeaguesTest a tap on a
        // league past the saved level starts nothing.
        ApplicationStart.saveLevel(app, GameSection.WARFACE, league);
        leagues = Robolectric.buildActivity(WarfaceLeaguesActivity.class).setup().get();
        RecyclerView list = TestSupport.awaitRows((RecyclerView) leagues.findViewById(R.id.leagues_recycler_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by their tag being the very League object, not by position.
            if (list.getChildAt(i).getTag() == league) list.getChildAt(i).performClick();
        }
        // The shadow records the intent instead of launching it; the intent is null if the tap
        // started nothing.
        play = shadowOf(leagues).getNextStartedActivity();
        controller = Robolectric.buildActivity(GameplayActivity.class, play).setup();
        GameplayActivity game = controller.get();
        // A null previous drawable lets any image count as the first round.
        awaitRound(game, null);
        return game;
    }

    static void awaitRound(GameplayActivity game, final Drawable previous) throws Exception {
        final ImageView image = (ImageView) game.findViewById(R.id.guess_weapon_image);
        final RecyclerView answers = (RecyclerView) game.findViewById(R.id.answers_recycler);
        // The round counts as ready only when the image is set and differs from the one passed in
        // and exactly four answer rows exist; passing the old drawable stops the round just
        // answered from satisfying the wait.
        TestSupport.await(() -> image.getDrawable() != null && image.getDrawable() != previous && answers.getChildCount() == 4);
    }

    static View answer(GameplayActivity game, boolean right) {
        RecyclerView answers = (RecyclerView) game.findViewById(R.id.answers_recycler);
        for (int i = 0; i < answers.getChildCount(); i++) {
            // Returns the first row whose tag matches the wanted correctness; RulesTest shows that
            // each set of options holds exactly one correct entry.
            if (((WeaponEntry) answers.getChildAt(i).getTag()).isCorrect() == right) return answers.getChildAt(i);
        }
        // Reached when no row matches, for instance when the answers have not been laid out yet.
        throw new AssertionError("no such answer");
    }

    /** Answers both rounds of Sack right, which finishes the league. */
    static void answerSackRight(GameplayActivity game) throws Exception {
        // The first image is captured so that the wait after the first click requires a new one.
        Drawable first = ((ImageView) game.findViewById(R.id.guess_weapon_image)).getDrawable();
        answer(game, true).performClick();
        awaitRound(game, first);
        // No wait follows the second click, because Sack has two tasks and no third round comes.
        answer(game, true).performClick();
    }

    @Test
    public void roundShowsMaskedSilhouetteAndFourNames() throws Exception {
        GameplayActivity game = play(League.GLASS);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) game.findViewById(R.id.guess_weapon_image)).getDrawable()).getBitmap();
        int silhouette = app.getResources().getColor(R.color.mask_color);
        int shown = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // The unsigned shift leaves the alpha byte (0 to 255), so fully transparent
                // background pixels are skipped.
                if (pixel >>> 24 == 0) continue;
                assertEquals(silhouette, pixel);
                // the dashes mask hides every third band of 16 rows
                assertTrue((y / 16) % 3 != 2);
                shown++;
            }
        }
        // Guards against a mask that hides the whole silhouette, which would pass the loop
        // vacuously.
        assertTrue(shown > 0);
        RecyclerView answers = (RecyclerView) game.findViewById(R.id.answers_recycler);
        assertEquals(4, answers.getChildCount());
        assertTrue(((TextView) answer(game, true).findViewById(R.id.weapon_name)).getText().length() > 0);
    }

    @Test
    public void rightAnswersFinishTheLeagueAndOpenTheNext() throws Exception {
        GameplayActivity game = play(League.SACK);
        answerSackRight(game);

        LeagueSuccessDialog success = TestSupport.dialog(game, LeagueSuccessDialog.class);
        assertNotNull(success);
        // Finishing Sack moves the saved Warface level on to Crab.
        assertEquals(League.CRAB, ApplicationStart.getSavedLevel(app, GameSection.WARFACE));
        TestSupport.dialogView(success, R.id.next_league).performClick();
        assertTrue(game.isFinishing());
        // The next-league button closes the game with RESULT_OK, which is the signal the leagues
        // screen reacts to.
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());

        // Robolectric does not route results between activities, so the result is handed to the
        // leagues screen by hand; it answers by starting the next league.
        shadowOf(leagues).receiveResult(play, Activity.RESULT_OK, null);
        Intent next = shadowOf(leagues).getNextStartedActivity();
        assertEquals(GameplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CRAB", next.getStringExtra(League.class.getName()));
    }

    @Test
    public void wrongAnswerEndsTheRunAndRecordsTheWeapon() throws Exception {
        GameplayActivity game = play(League.SACK);
        // The correct answer's name is read before the wrong click, since that weapon is the one
        // recorded as failed.
        String weapon = ((WeaponEntry) answer(game, true).getTag()).getWeapon().getName();
        answer(game, false).performClick();

        assertNotNull(TestSupport.dialog(game, GameOverDialog.class));
        // The failed weapon table holds the missed weapon as its first row.
        assertEquals(weapon, new FailedWeaponTable(app).loadAll().get(0).getName());
        // a rotation rebuilds the dialog in the new screen
        assertNotNull(TestSupport.dialog(controller.recreate().get(), GameOverDialog.class));
    }

    @Test
    public void timeRunningOutWhileAwayEndsTheRunOnReturn() throws Exception {
        GameplayActivity game = play(League.SACK);
        controller.pause().stop();
        // The main looper's clock moves by the whole time limit while the activity is stopped, so
        // on return the time is already used up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(League.SACK.getTimeLimitMillis()));
        controller.start().resume();
        // The game-over dialog appears after start and resume, not while the activity is stopped.
        assertNotNull(TestSupport.dialog(game, GameOverDialog.class));
    }

    @Test
    public void successDialogIsRebuiltAfterARotation() throws Exception {
        GameplayActivity game = play(League.SACK);
        answerSackRight(game);
        // recreate() returns the new activity instance, and the dialog has to be looked up in that
        // instance.
        LeagueSuccessDialog success = TestSupport.dialog(controller.recreate().get(), LeagueSuccessDialog.class);
        assertEquals("League finished: Sack", ((TextView) TestSupport.dialogView(success, R.id.finished_text)).getText().toString());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        GameplayActivity game = play(League.SACK);
        game.onBackPressed();
        ExitDialog quit = TestSupport.dialog(game, ExitDialog.class);
        // Back shows a confirmation instead of leaving straight away.
        assertEquals("Quit the game?", ((TextView) TestSupport.dialogView(quit, R.id.title)).getText().toString());
        TestSupport.dialogView(quit, R.id.yes).performClick();
        assertTrue(game.isFinishing());
        // Quitting from the dialog finishes the game with RESULT_CANCELED, unlike a finished
        // league.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }

    @Test
    public void rewardedVideoContinuesTheRun() throws Exception {
        GameplayActivity game = play(League.SACK);
        Drawable first = ((ImageView) game.findViewById(R.id.guess_weapon_image)).getDrawable();
        answer(game, false).performClick();
        GameOverDialog over = TestSupport.dialog(game, GameOverDialog.class);
        View watch = TestSupport.dialogView(over, R.id.watch_ad);
        View refresh = TestSupport.dialogView(over, R.id.refresh);
        // Before any ad has loaded, the watch button is hidden and the refresh view is offered
        // instead.
        assertEquals(View.GONE, watch.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Advancing by MobileAds.LOAD_MILLIS lets the ad load finish, after which the refresh
        // button swaps the two views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.LOAD_MILLIS));
        TestSupport.dialogView(over, R.id.refresh_button).performClick();
        assertEquals(View.VISIBLE, watch.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());

        // Watching the video leads to NextDialog, and its next button resumes play with a fresh
        // round.
        watch.performClick();
        TestSupport.dialogView(TestSupport.dialog(game, NextDialog.class), R.id.next).performClick();
        awaitRound(game, first);
        // Once the run continues, the game-over dialog is no longer shown.
        assertEquals(null, TestSupport.dialog(game, GameOverDialog.class));

        controller.pause().resume();
        // The assertion expects the game-over dialog to be shown again after a pause and resume
        // that follow the continuation.
        assertNotNull(TestSupport.dialog(game, GameOverDialog.class));
    }
}
