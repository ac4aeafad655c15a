/*
 * Caches a ReviewPrompt parsed from JSON fetched from the static url, for one hour. getConfig
 * returns at once with whatever is cached. When nothing is cached, it starts a download thread
 * that fills the cache for later calls, and the call that starts the download does not wait for
 * it.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RemoteConfigCache {
    public static String url;

    /**
     * 3600000 ms is one hour.
     */
    private static long cacheDurationMs = 3600000;
    // written by the fetch thread and read on the main thread
    private static volatile long cacheTimeMs = 0;
    private static volatile ReviewPrompt cachedConfig = null;

    private void expireCache() {
        // A cacheTimeMs of 0 means nothing has been fetched yet, so there is nothing to expire.
        if (cacheTimeMs != 0) {
            long lifetime = System.currentTimeMillis() - cacheTimeMs;
            // For example, a config stored at 1000 ms expires for any call made after 3,601,000
            // ms.
            if (lifetime > cacheDurationMs) {
                cachedConfig = null;
            }
        }
    }

    public ReviewPrompt getConfig() {
        expireCache();

        if (cachedConfig == null && url != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                        String json = IoUtils.readToString(http.getInputStream());
                        JSONObject cfg = new JSONObject(json);
                        cachedConfig = new ReviewPrompt(cfg);
                        cacheTimeMs = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        return cachedConfig;
    }

    public void show(FragmentActivity activity) {
        ReviewPrompt config = getConfig();
        if (config != null)
            config.showIfNeeded(activity);
    }


}
