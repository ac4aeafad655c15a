package com.google.android.gms.internal;

import android.content.Context;

import unnamed.mh;

/**
 * Stand-in for the analytics service that unnamed.mh wraps (Firebase/Google analytics internals,
 * not served): it records nothing.
 */
public class cu {

    public static cu a(Context context) {
        return new cu();
    }

    public mh n() {
        return new mh(this);
    }
}
