/*
 * Maps a section to the Drive loader that fills it. The loader is returned unstarted, and the
 * caller must start it.
 */
package unnamed;

import android.content.Context;

public class LoaderFactory {
    public static DriveFolderLoader create(Context context, GameSection gameSection, FetchCallback callback) {

        DriveFolderLoader loader = null;

        // TEAM_FORTRESS_2_RU gets its own loader and folder. WWI, WWII and ALL have no case, so
        // they leave loader null.
        switch (gameSection) {
            case WARFACE:
                loader = new WarfaceLoader(context, callback);
                break;
            case HALF_LIFE:
                loader = new HalfLifeLoader(context, callback);
                break;
            case COUNTER_STRIKE:
                loader = new CounterStrikeLoader(context, callback);
                break;
            case TEAM_FORTRESS_2:
                loader = new TeamFortress2Loader(context, callback);
                break;
            case TEAM_FORTRESS_2_RU:
                loader = new TeamFortress2RuLoader(context, callback);
                break;
        }

        // The result is null for any section without a case above.
        return loader;
    }
}
