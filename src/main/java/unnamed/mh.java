package unnamed;

import android.content.Context;

public final class mh {
    private final com.google.android.gms.internal.cu a;

    /**
     * Fails fast through the check helper before the field is set, so a bad argument never leaves
     * a half-built instance.
     */
    public mh(com.google.android.gms.internal.cu service) {
        com.google.android.gms.common.internal.c.a(service);
        this.a = service;
    }

    public static mh a(Context context) {
        return com.google.android.gms.internal.cu.a(context).n();
    }

    public static class c {
    }

    public static class b {
    }

    public static class a {
    }

}
