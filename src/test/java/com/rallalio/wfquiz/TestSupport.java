package com.rallalio.wfquiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import drive.DriveStandIn;

/** Puts the app's process-wide state back as a fresh process has it, and waits for background work. */
public class TestSupport {

    public static void freshProcess() throws Exception {
        DriveStandIn.install();
        // background work that an earlier test started (fetches, loaders) ends first
        for (int i = 0; i < 200 && appThreadRunning(); i++) Thread.sleep(50);
        // Singletons and caches are cleared only after the wait, so a finishing thread cannot set
        // them again.
        setStatic("unnamed.LocalDatabaseHelper", "instance", null);
        setStatic("unnamed.WeaponRepository", "instance", null);
        setStatic("unnamed.RemoteConfigCache", "cachedConfig", null);
        setStatic("unnamed.RemoteConfigCache", "cacheTimeMs", 0L);
        setStatic("unnamed.ReviewPrompt", "reviewedThisLaunch", false);
    }

    private static boolean appThreadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Any thread with a frame from the unnamed package counts as app work still
                // running.
                if (frame.getClassName().startsWith("unnamed.")) return true;
            }
        }
        return false;
    }

    private static Field staticField(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        // The fields are private; setAccessible lets reflection read and write them.
        field.setAccessible(true);
        return field;
    }

    public static Object getStatic(String className, String name) throws Exception {
        return staticField(className, name).get(null);
    }

    public static void setStatic(String className, String name, Object value) throws Exception {
        staticField(className, name).set(null, value);
    }

    /** The shown dialog fragment of that class, or null. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) return type.cast(fragment);
        }
        return null;
    }

    public static View dialogView(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    /** Waits until the list has an adapter and has laid out its rows. */
    public static RecyclerView awaitRows(final RecyclerView list) throws Exception {
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 200 tries with a 50 ms sleep each come to about ten seconds, plus idling time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
