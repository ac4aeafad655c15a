/*
 * Tests the prompt that RemoteConfigCache fetches and ReviewPrompt shows in a ReviewDialog.
 * Launching the splash starts the fetch, and a MainActivity created afterwards shows the prompt;
 * its apply button opens the store link and sets both the APPLIED and REVIEWED preferences. The
 * frequency test passes JSON straight to ReviewPrompt with the fetch URL cleared, and the cache
 * test expires the config by backdating its stored time.
 */
package com.rallalio.wfquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallalio.wfquiz.activity.MainActivity;
import com.rallalio.wfquiz.activity.SplashScreenActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telravel.AbstractApplication;
import unnamed.RemoteConfigCache;
import unnamed.ReviewDialog;
import unnamed.ReviewPrompt;

/** The review prompt from the remote config. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Named as a string because TestSupport reads and writes its static fields by reflection.
     */
    private static final String CACHE = "unnamed.RemoteConfigCache";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    /**
     * freshProcess sets cacheTimeMs to 0, so any other value means a fetch has completed.
     */
    private static void awaitFetch() throws Exception {
        // the fetch sets the prompt, then its time
        TestSupport.await(() -> !TestSupport.getStatic(CACHE, "cacheTimeMs").equals(0L));
    }

    @Test
    public void launchFetchesThePromptThatALaterResumeShows() throws Exception {
        // The splash is built only to start the fetch; no permissions are granted here.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        awaitFetch();
        // a rotation rebuilds the shown prompt in the new screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // The prompt's title, description and link all come from the fetched config.
        ReviewDialog dialog = TestSupport.dialog(main, ReviewDialog.class);
        assertEquals("Enjoying the quiz?", ((TextView) TestSupport.dialogView(dialog, R.id.info_title)).getText().toString());
        assertEquals("Rate it in the store, it helps a lot.", ((TextView) TestSupport.dialogView(dialog, R.id.info_description)).getText().toString());
        String link = "https://play.google.com/store/apps/details?id=com.rallalio.wfquiz";
        assertEquals(link, ((TextView) TestSupport.dialogView(dialog, R.id.link_to_google)).getText().toString());

        TestSupport.dialogView(dialog, R.id.apply_player).performClick();
        // Idling runs the work the tap posted before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertTrue(AbstractApplication.isPreferenceSet(app, "APPLIEDv1"));
        // A single apply tap sets both preferences.
        assertTrue(AbstractApplication.isPreferenceSet(app, "REVIEWEDv1"));
    }

    /** Whether the prompt shows now; a shown one is closed, which marks it reviewed. */
    private static boolean shows(MainActivity main, String json) throws Exception {
        // The dialog is looked up right after showIfNeeded, and closing it through cancel is what
        // marks the prompt as seen.
        new ReviewPrompt(new JSONObject(json)).showIfNeeded(main);
        ReviewDialog dialog = TestSupport.dialog(main, ReviewDialog.class);
        if (dialog == null) return false;
        TestSupport.dialogView(dialog, R.id.cancel_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void promptShowsAsItsFrequencySays() throws Exception {
        // With no URL nothing is fetched, so only the prompts passed to shows() can appear.
        RemoteConfigCache.url = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String lifetime = "{activated: true, frequency: SINGLE_LIFETIME, version_token: a}";
        // SINGLE_LIFETIME with token a shows once, sets REVIEWEDa, and then stays hidden.
        assertTrue(shows(main, lifetime));
        assertTrue(AbstractApplication.isPreferenceSet(app, "REVIEWEDa"));
        assertFalse(shows(main, lifetime));
        String tillApplied = "{activated: true, frequency: TILL_APPLIED, version_token: b}";
        // TILL_APPLIED with token b keeps showing after each cancel until markApplied, then stays
        // hidden.
        assertTrue(shows(main, tillApplied));
        assertTrue(shows(main, tillApplied));
        new ReviewPrompt(new JSONObject(tillApplied)).markApplied(main);
        assertFalse(shows(main, tillApplied));
        // BACKUP shows even for token b, which has already been applied.
        assertTrue(shows(main, "{activated: true, frequency: BACKUP, version_token: b}"));
        // Without a frequency the prompt does not show, and activated false hides it as well.
        assertFalse(shows(main, "{activated: true, version_token: c}"));
        assertFalse(shows(main, "{activated: false, frequency: BACKUP, version_token: c}"));
        String perLaunch = "{activated: true, frequency: SINGLE_PER_LAUNCH, version_token: d}";
        // SINGLE_PER_LAUNCH is hidden at first because the cancels above already set
        // reviewedThisLaunch; after the flag is reset it shows once more.
        assertFalse(shows(main, perLaunch));
        TestSupport.setStatic("unnamed.ReviewPrompt", "reviewedThisLaunch", false);
        assertTrue(shows(main, perLaunch));
        assertFalse(shows(main, perLaunch));
    }

    @Test
    public void cacheDropsThePromptAfterAnHour() throws Exception {
        RemoteConfigCache cache = new RemoteConfigCache();
        // The first getConfig starts the fetch in the background.
        cache.getConfig();
        awaitFetch();
        assertNotNull(cache.getConfig());
        // no url: an expired prompt is not fetched again
        RemoteConfigCache.url = null;
        // Backdating by 3600001 ms puts the stored time one millisecond past an hour, so the
        // cached prompt counts as expired.
        TestSupport.setStatic(CACHE, "cacheTimeMs", System.currentTimeMillis() - 3600001);
        assertNull(cache.getConfig());
    }
}
