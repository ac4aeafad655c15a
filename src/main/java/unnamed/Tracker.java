/*
 * Holds one service object that the constructor passes to a check call before storing. from gets
 * an instance from a Context through static calls on that service's type.
 */
package unnamed;

import android.content.Context;

public final class Tracker {
    private final com.google.android.gms.internal.cu service;

    public Tracker(com.google.android.gms.internal.cu service) {
        com.google.android.gms.common.internal.c.a(service);
        this.service = service;
    }

    public static Tracker from(Context context) {
        return com.google.android.gms.internal.cu.a(context).n();
    }

    public static class c {
    }

    public static class b {
    }

    public static class a {
    }

}
