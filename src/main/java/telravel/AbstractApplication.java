/*
 * Process-wide setup and shared helpers. onCreate replaces the platform's static typefaces with
 * the bundled font and records the screen size. It then calls the subclass hook onAppReady, so the
 * hook sees both. The static helpers wrap one private SharedPreferences file named after the
 * package, which holds boolean flags and the interstitial counter; a connectivity check sits
 * beside them.
 */
package telravel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;

public abstract class AbstractApplication extends Application {

    /**
     * Pixel size of the display, read once at application start and not updated afterwards.
     */
    public static int
           screenWidth,
           screenHeight;

    /**
     * Divisor used by AbstractActivity: the ad shows when the counter is a multiple of it.
     */
    public static int adFrequency = 6;

    public static void markPreference(Context context, String preference) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(preference, true);
        // commit writes synchronously, so the flag is stored when the method returns.
        editor.commit();
    }

    public abstract void onAppReady();

    @Override
    public void onCreate() {
        super.onCreate();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        overrideTypefaces(typeface);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        onAppReady();
    }

    private void overrideTypefaces(Typeface typeface) {
        overrideTypeface("DEFAULT", typeface);
        overrideTypeface("MONOSPACE", typeface);
        overrideTypeface("SERIF", typeface);
        overrideTypeface("SANS_SERIF", typeface);
        overrideTypeface("SANS_SERIF_MEDIUM", typeface);
        overrideTypeface("SANS_SERIF_LIGHT", typeface);
    }

    // replaces a static system typeface through reflection
    private void overrideTypeface(String field, Typeface typeface) {
        try {
            // If the running platform's Typeface does not declare a name, NoSuchFieldException is
            // thrown and only logged; overrideTypefaces still tries the other names.
            Field typefaceField = Typeface.class.getDeclaredField(field);
            typefaceField.setAccessible(true);
            // The target is null because these fields are static.
            typefaceField.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // activeNetwork is null when no network is active; a connection still being set up counts
        // as available.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    public static boolean isPreferenceSet(Context context, String preference) {
        return getPrefs(context).getBoolean(preference, false);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static long incrementInterstitialCounter(Context context) {
        // Starts at 0 when absent, so the first call stores and returns 1.
        long value = getPrefs(context).getLong("INTERSTITIAL", 0) + 1;
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("INTERSTITIAL", value);
        editor.commit();
        return value;
    }

}
