package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's interstitial listener.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
