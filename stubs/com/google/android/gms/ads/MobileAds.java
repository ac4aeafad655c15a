package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (an ad service, not rebuilt here): no network,
 * ads "load" after LOAD_MILLIS on the main looper and play nothing when shown.
 */
public class MobileAds {
    /** How long a stand-in ad takes to load. */
    public static final long LOAD_MILLIS = 1000;

    /**
     * This is empty, unlike the real SDK, which sets itself up here.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
