/*
 * Checks, under Robolectric for a Context, how OptionsBuilder builds round options, the league
 * order, WeaponTable's unique names and a shuffle of an empty section.
 */
package com.rallalio.wfquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FetchCallback;
import unnamed.GameSection;
import unnamed.League;
import unnamed.OptionsBuilder;
import unnamed.Weapon;
import unnamed.WeaponEntry;
import unnamed.WeaponTable;

/** The rules the leagues and rounds rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void optionsWalkTheLeaguesOwnSliceWithTheAnswerFirst() {
        ArrayList<Weapon> weapons = new ArrayList<>();
        // Seventeen weapons give the Glass slice enough neighbours for three decoys.
        for (int i = 0; i < 17; i++) weapons.add(new Weapon("w" + i, "link" + i, GameSection.WARFACE));
        OptionsBuilder glass = new OptionsBuilder(League.GLASS, weapons);
        // Glass walks weapons 4 and 5, one round each, with the answer always placed first.
        for (int i = 4; i < 6; i++) {
            ArrayList<WeaponEntry> options = glass.nextOptions();
            assertEquals(4, options.size());
            assertSame(weapons.get(i), options.get(0).getWeapon());
            assertTrue(options.get(0).isCorrect());
            for (int j = 1; j < 4; j++) {
                assertFalse(options.get(j).isCorrect());
                // None of the three decoys is the answer's own object.
                assertFalse(options.get(j).getWeapon() == weapons.get(i));
            }
        }
        // Once its two-weapon slice is used up, nextOptions returns null.
        assertNull(glass.nextOptions());
    }

    @Test
    public void leagueOrderEndsInFinale() {
        assertEquals(League.FINALE, League.next(League.DIAMOND));
        // The order wraps from Finale back to Sack, with Diamond at index 7 and Finale at index 8.
        assertEquals(League.SACK, League.next(League.FINALE));
        assertEquals(7, League.indexOf(League.DIAMOND));
        assertEquals(8, League.indexOf(League.FINALE));
    }

    @Test
    public void weaponNamesStayUnique() {
        WeaponTable table = new WeaponTable(app);
        table.insert(new Weapon("Crowbar", "a", GameSection.HALF_LIFE));
        // A second insert with an existing name is dropped, so the first link stays and Warface
        // remains empty.
        table.insert(new Weapon("Crowbar", "b", GameSection.WARFACE));
        assertEquals("a", table.findByName("Crowbar").getLink());
        assertEquals(0, table.loadSection(GameSection.WARFACE).size());
    }

    @Test
    public void shufflingAnEmptySectionFailsAndDeletesNothing() {
        WeaponTable table = new WeaponTable(app);
        table.insert(new Weapon("Crowbar", "a", GameSection.HALF_LIFE));
        final boolean[] failed = {false};
        table.reshuffleSection(GameSection.WARFACE, new FetchCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                failed[0] = true;
            }
        });
        // The failure callback has already run when reshuffleSection returns, because the check
        // follows right after the call.
        assertTrue(failed[0]);
        // The failed shuffle leaves the other section's weapon in place.
        assertEquals(1, table.loadSection(GameSection.HALF_LIFE).size());
    }
}
