package com.google.android.gms.internal;

import android.content.Context;

import unnamed.Tracker;

/**
 * Stand-in for the analytics service that unnamed.Tracker wraps (Firebase/Google analytics
 * internals, not served): it records nothing.
 */
public class cu {

    public static cu a(Context context) {
        return new cu();
    }

    public Tracker n() {
        return new Tracker(this);
    }
}
