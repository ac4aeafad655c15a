/*
 * Checks the path from SplashScreenActivity to MainActivity and what the menu does once it is
 * reached. launchToMenu grants both storage permissions before the splash is built, so the splash
 * finishes and starts MainActivity, which is then rebuilt from that same intent. The other tests
 * cover the refused-permission path, the four menu rows and the screens they open, the
 * interstitial shown on every fourth navigation, and the font applied through Calligraphy.
 */
package com.rallalio.wfquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import com.rallalio.wfquiz.activity.CounterStrikeLeaguesActivity;
import com.rallalio.wfquiz.activity.HalfLifeLeaguesActivity;
import com.rallalio.wfquiz.activity.MainActivity;
import com.rallalio.wfquiz.activity.SplashScreenActivity;
import com.rallalio.wfquiz.activity.TeamFortressLeaguesActivity;
import com.rallalio.wfquiz.activity.WarfaceLeaguesActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/** Launch, the main menu, the interstitial between screens and the app font. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Both permissions are granted in launchToMenu and both are denied in the refusal test; the
     * results array there lines up with this array one to one.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    static MainActivity launchToMenu() {
        // Granting has to come before the splash is built, because an ungranted splash starts a
        // permission request instead of the menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A granted launch closes the splash as soon as it hands over to the menu.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void grantedLaunchListsTheFourGames() {
        RecyclerView menu = (RecyclerView) launchToMenu().findViewById(R.id.menu_recycler);
        String[] games = {"Warface", "Counter-Strike", "Half-Life", "Team Fortress"};
        assertEquals(games.length, menu.getChildCount());
        for (int i = 0; i < games.length; i++) {
            assertEquals(games[i], ((TextView) menu.getChildAt(i).findViewById(R.id.menu_title)).getText().toString());
        }
    }

    @Test
    public void refusedLaunchToastsAndCloses() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Without a grant, the shadow records the system permission request as an intent with this
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // The callback is called directly with both results denied, as the system would report a
        // refusal.
        splash.onRequestPermissionsResult(255, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Вы не дали разрешение на кэширование данных", ShadowToast.getTextOfLatestToast());
        // A refusal shows a toast and closes the app instead of continuing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingAGameOpensItsLeagues() {
        MainActivity main = launchToMenu();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.menu_recycler);
        Class<?>[] screens = {WarfaceLeaguesActivity.class, CounterStrikeLeaguesActivity.class,
                HalfLifeLeaguesActivity.class, TeamFortressLeaguesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyFourthNavigationShowsTheInterstitialFirst() {
        MainActivity main = launchToMenu();
        // Idling past the load time lets the interstitial load before any navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.LOAD_MILLIS));
        View warface = ((RecyclerView) main.findViewById(R.id.menu_recycler)).getChildAt(0);
        for (int i = 1; i < 4; i++) {
            warface.performClick();
            // Clicks 1, 2 and 3 navigate at once.
            assertNotNull(shadowOf(main).getNextStartedActivity());
        }
        warface.performClick();
        // The fourth click starts nothing yet, because the interstitial is shown first.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the delayed navigation to the Warface leagues screen takes
        // place.
        assertEquals(WarfaceLeaguesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textUsesTheAppFontThroughCalligraphy() {
        MainActivity main = launchToMenu();
        TextView title = (TextView) ((RecyclerView) main.findViewById(R.id.menu_recycler)).getChildAt(0).findViewById(R.id.menu_title);
        // Equality holds only when the title's typeface is the one loaded from fonts/font.ttf,
        // meaning Calligraphy replaced the default font.
        assertEquals(TypefaceUtils.load(main.getAssets(), "fonts/font.ttf"), title.getTypeface());
    }
}
