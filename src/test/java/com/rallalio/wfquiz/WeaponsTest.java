/*
 * Checks the failed-weapons screen and the failed list kept across a database upgrade. The first
 * test fetches the HALF_LIFE section, marks two weapons as failed, opens the list from the main
 * menu, then removes both rows through the confirm dialog. The second test builds an older
 * database by hand and checks which rows the table classes still see.
 */
package com.rallalio.wfquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallalio.wfquiz.activity.MainActivity;
import com.rallalio.wfquiz.activity.WeaponsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExitDialog;
import unnamed.FailedWeaponTable;
import unnamed.FetchCallback;
import unnamed.GameSection;
import unnamed.LoaderFactory;
import unnamed.WeaponTable;

/** The failed weapons screen, and the failed list across a database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void failedWeaponsAreListedAndRemoved() throws Exception {
        // Any fetch failure is rethrown as an AssertionError, so the test stops here and never
        // runs with an empty weapon table.
        LoaderFactory.create(app, GameSection.HALF_LIFE, new FetchCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                throw new AssertionError(e);
            }
        }).run();
        FailedWeaponTable failed = new FailedWeaponTable(app);
        failed.add(new WeaponTable(app).findByName("Crowbar"));
        failed.add(new WeaponTable(app).findByName("Gluon"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.failed_weapons).performClick();
        // Robolectric records the started activity instead of launching it, so WeaponsActivity is
        // built by hand from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        WeaponsActivity weapons = Robolectric.buildActivity(WeaponsActivity.class, intent).setup().get();
        final RecyclerView list = TestSupport.awaitRows((RecyclerView) weapons.findViewById(R.id.unsolved_recycler));
        // Two rows, one for each weapon added above, and Crowbar comes first.
        assertEquals(2, list.getChildCount());
        assertEquals("Crowbar", ((TextView) list.getChildAt(0).findViewById(R.id.weapon_name)).getText().toString());
        // Waits until the first row's image is set, so the removals below start only after the row
        // is fully drawn.
        TestSupport.await(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.weapon_image)).getDrawable() != null);

        // left is the number of failed rows expected after each removal: 1 after the first pass, 0
        // after the second. Row 0 is clicked each time, because a removed row no longer shows.
        for (int left = 1; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.remove_item).performClick();
            TestSupport.dialogView(TestSupport.dialog(weapons, ExitDialog.class), R.id.yes).performClick();
            assertEquals(left, failed.loadAll().size());
        }
        // Removing the last row finishes the screen.
        assertTrue(weapons.isFinishing());
    }

    @Test
    public void upgradeKeepsTheFailedRows() {
        // Hand-made version-3 schema with the older table names, one failed row and an empty
        // weapon list. It is closed before the table classes open it.
        SQLiteDatabase old = app.openOrCreateDatabase("localdatabase", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE FailedWeapTable3 (WEAP_NAME TEXT UNIQUE);");
        old.execSQL("CREATE TABLE WeaponListTable3 (WEAPON_NAME TEXT UNIQUE);");
        old.execSQL("INSERT INTO FailedWeapTable3 VALUES (?);", new Object[]{"Crowbar"});
        old.setVersion(3);
        old.close();

        FailedWeaponTable failed = new FailedWeaponTable(app);
        assertEquals(1, failed.loadAll().size());
        // notExists returning false means the Crowbar row survived.
        assertTrue(!failed.notExists("WEAP_NAME", "Crowbar"));
        // The old weapon table had no rows, so the section loads empty.
        assertEquals(0, new WeaponTable(app).loadSection(GameSection.HALF_LIFE).size());
    }
}
