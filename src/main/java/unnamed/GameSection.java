/*
 * Lists the quiz sections, each tied to a drawable, where 0 means no image. The enum names are
 * also stored as text in the weapon table.
 */
package unnamed;

import com.rallalio.wfquiz.R;

public enum GameSection {
    WARFACE(R.drawable.warface),
    HALF_LIFE(R.drawable.halflife),
    COUNTER_STRIKE(R.drawable.counterstrike),
    TEAM_FORTRESS_2(R.drawable.teamfortress),
    TEAM_FORTRESS_2_RU(R.drawable.teamfortress),
    WWI(0),
    WWII(0),
    ALL(0);

    private int imageId;

    GameSection(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
