/*
 * Fetches one Drive folder listing and stores each file as a weapon of the HALF_LIFE section.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class HalfLifeLoader extends DriveFolderLoader {

    public HalfLifeLoader(Context context, FetchCallback callback) {
        super(context, callback);
        setFolderId("0B-JdeI_HEQz2WWRSZU5vcDd5YVk");
    }

    @Override
    public void onFile(Context context, JSONObject file) {
        // The new object is not kept, because the Weapon constructor already writes itself to the
        // table.
        new Weapon(context, file, GameSection.HALF_LIFE);
    }

}
