package com.rallalio.wfquiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import drive.DriveStandIn;

/** Puts the app's process-wide state back as a fresh process has it, and waits for background work. */
public class TestSupport {

    public static void freshProcess() throws Exception {
        DriveStandIn.install();
        setStatic("unnamed.LocalDatabaseHelper", "instance", null);
        setStatic("unnamed.WeaponRepository", "instance", null);
        setStatic("unnamed.RemoteConfigCache", "cachedConfig", null);
        setStatic("unnamed.RemoteConfigCache", "cacheTimeMs", 0L);
        setStatic("unnamed.ReviewPrompt", "reviewedThisLaunch", false);
    }

    public static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
