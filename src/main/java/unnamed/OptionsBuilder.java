/*
 * Builds answer sets for one league's quiz. The weapon list is cut into equal slices, one per
 * playable league. Each nextOptions call takes the next weapon of this league's slice as the
 * correct answer and adds three weapons chosen at random.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Random;

public class OptionsBuilder {

    private ArrayList<Weapon> weapons = new ArrayList<>();
    private League league;
    private int weaponCount = 0;
    private int correctIndex = 0;

    public OptionsBuilder(League league, ArrayList<Weapon> weapons) {
        this.league = league;
        this.weapons.addAll(weapons);
        weaponCount = this.weapons.size();

        correctIndex = startIndex(League.indexOf(this.league));
    }

    private int startIndex(int leagueIndex) {
        // For example, 40 weapons across 8 leagues gives slices of 5, so league index 2 starts at
        // weapon 10.
        return (weaponCount / League.countLeagues()) * leagueIndex;
    }

    // returns null once all weapons of this league have been used
    public ArrayList<WeaponEntry> nextOptions() {
        ArrayList<WeaponEntry> options = null;
        // Stops at the first index of the next league's slice or at the end of the list. In the
        // example above, league 2 uses indexes 10 to 14.
        if (correctIndex != startIndex(League.indexOf(league) + 1)
                && correctIndex != weaponCount) {
            options = new ArrayList<>();
            options.add(new WeaponEntry(weapons.get(correctIndex), true));

            Random random = new Random();
            // i only goes up on an accepted draw. The correct index is excluded, but the random
            // picks may repeat one another.
            for (int i = 0; i < 3; ) {
                int wi = random.nextInt(weaponCount);
                if (wi != correctIndex) {
                    options.add(new WeaponEntry(weapons.get(wi), false));
                    ++i;
                }
            }
            ++correctIndex;
        }
        return options;
    }
}
