/*
 * Fetches one Drive folder listing and stores each file as a weapon of the COUNTER_STRIKE section.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class CounterStrikeLoader extends DriveFolderLoader {
    public CounterStrikeLoader(Context context, FetchCallback callback) {
        super(context, callback);
        setFolderId("0B-JdeI_HEQz2dUJWN294V1JIZUk");
    }

    @Override
    public void onFile(Context context, JSONObject file) {
        // The new object is not kept, because the Weapon constructor already writes itself to the
        // table.
        new Weapon(context, file, GameSection.COUNTER_STRIKE);
    }

}
