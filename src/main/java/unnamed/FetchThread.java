/*
 * Base thread for network fetches: a subclass sets url, calls fetch from run to get the response
 * body as a string, and reports through the stored callback.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class FetchThread extends Thread {

    /**
     * Empty until a subclass sets it; new URL on an empty string throws MalformedURLException, an
     * IOException, so fetch fails before connecting.
     */
    protected String url = "";
    protected Context context;
    protected FetchCallback callback;

    public FetchThread(Context context, FetchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The body is read fully before disconnecting; a stream error still disconnects.
     */
    protected String fetch() throws IOException {
        URL url = new URL(this.url);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
        try {
            // For error statuses, HttpURLConnection's getInputStream throws IOException, which
            // propagates to the caller.
            return IoUtils.readToString(httpUrlConnection.getInputStream());
        } finally {
            httpUrlConnection.disconnect();
        }
    }
}
