/*
 * Thread body for FetchThread that downloads a Drive folder's file listing as JSON and hands each
 * entry to the subclass's onFile, which stores it. After that it reports to the callback.
 * Subclasses choose the folder by calling setFolderId in their constructor.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DriveFolderLoader extends FetchThread {
    public DriveFolderLoader(Context context, FetchCallback callback) {
        super(context, callback);
    }

    public abstract void onFile(Context context, JSONObject file);

    // lists the files inside the given Drive folder
    public void setFolderId(String id) {
        this.url = "https://www.googleapis.com/drive/v3/files?q=%27" + id + "%27%20in%20parents&key=API_KEY";
    }

    public JSONArray fetchFiles() throws IOException, JSONException {

        String jsonString = fetch();
        JSONObject obj = new JSONObject(jsonString);
        // getJSONArray throws JSONException when the reply has no files key, and run reports that
        // as a failure.
        return obj.getJSONArray("files");

    }

    @Override
    public void run() {

        try {

            JSONArray files = fetchFiles();

            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);

                onFile(context, file);
            }

            // onSuccess fires only after every entry has been handled. An exception from any entry
            // stops the loop and goes to onFailure instead.
            callback.onSuccess();

        } catch (Exception e) {
            callback.onFailure(e);
            e.printStackTrace();
        }

    }
}
