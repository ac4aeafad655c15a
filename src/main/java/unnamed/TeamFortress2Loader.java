/*
 * Fetches one Drive folder listing and stores each file as a weapon of the TEAM_FORTRESS_2
 * section.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class TeamFortress2Loader extends DriveFolderLoader {

    public TeamFortress2Loader(Context context, FetchCallback callback) {
        super(context, callback);
        setFolderId("0B-JdeI_HEQz2MHdEampiNy0yLVU");
    }

    @Override
    public void onFile(Context context, JSONObject file) {
        // The new object is not kept, because the Weapon constructor already writes itself to the
        // table.
        new Weapon(context, file, GameSection.TEAM_FORTRESS_2);
    }

}
