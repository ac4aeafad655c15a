/*
 * The quiz leagues in play order, each holding a title, icon and background drawable id plus a
 * time limit and a question count. FINALE comes last and holds only zeros. playableLeagues leaves
 * it out, and countLeagues and indexOf both work on that shorter list, so each of them counts
 * eight leagues. next moves through the full declaration order, FINALE included.
 */
package unnamed;

import com.rallalio.wfquiz.R;

import java.util.ArrayList;
import java.util.Iterator;

public enum League {
    SACK(R.string.sack, R.drawable.league_sack, false, 0, 7, 3),
    CRAB(R.string.crab, R.drawable.league_crab, false, 0, 7, 3),
    GLASS(R.string.glass, R.drawable.league_glass, false, R.drawable.dashes, 7, 3),
    GRANITE(R.string.granite, R.drawable.league_granite, false, R.drawable.dashes, 7, 3),
    EMERALD(R.string.emerald, R.drawable.league_emerald, false, R.drawable.dashes, 7, 3),
    SAPPHIRE(R.string.sapphire, R.drawable.league_sapphire, false, R.drawable.dotted, 7, 3),
    RUBY(R.string.ruby, R.drawable.league_ruby, false, R.drawable.dotted, 7, 3),
    DIAMOND(R.string.diamond, R.drawable.league_diamond, false, R.drawable.dotted, 7, 3),
    FINALE(0, 0, false, 0, 0, 0);

    private int titleRes;
    private int iconRes;
    private int backgroundRes;
    private int timeLimitSeconds;
    private int questionCount;
    private boolean locked;

    /**
     * Arguments come in the order title, icon, locked flag, background, seconds, question count.
     * SACK and CRAB pass 0 as their background id.
     */
    private League(int titleRes, int iconRes, boolean locked, int backgroundRes,
                   int timeLimitSeconds, int questionCount) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.locked = locked;
        this.backgroundRes = backgroundRes;
        this.timeLimitSeconds = timeLimitSeconds;
        this.questionCount = questionCount;
    }

    public static int countLeagues() {
        return playableLeagues().size();
    }

    /**
     * Gives the league's position in the playable list, for example SACK 0 and DIAMOND 7. A league
     * not in that list, such as FINALE, runs the loop to the end and gets 8.
     */
    public static int indexOf(League league) {
        Iterator<League> iterator = playableLeagues().iterator();
        int i = 0;
        while (iterator.hasNext() && !iterator.next().equals(league)) {
            ++i;
        }
        return i;
    }

    // all leagues except the last one, FINALE
    public static ArrayList<League> playableLeagues() {
        ArrayList<League> playable = new ArrayList<>();
        League[] values = League.values();
        for (int i = 0; i < values.length - 1; ++i) {
            playable.add(values[i]);
        }
        return playable;
    }

    /**
     * DIAMOND (position 7) gives values[8], which is FINALE. FINALE gives index 9, and 9 % 9 wraps
     * to SACK.
     */
    public static League next(League current) {
        League[] values = League.values();
        int index = -1;
        for (int i = 0; i < values.length; ++i) {
            if (current.equals(values[i])) {
                index = i + 1;
                break;
            }
        }
        // FINALE is returned only when current matched no value.
        return index > 0 ? values[index % values.length] : FINALE;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * For example, the 7 seconds set for every playable league becomes 7000.
     */
    public int getTimeLimitMillis() {
        return timeLimitSeconds * 1000;
    }
}
