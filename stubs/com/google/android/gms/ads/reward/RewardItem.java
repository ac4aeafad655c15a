package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Mobile Ads SDK's reward: the app reads nothing from it.
 */
public class RewardItem {
}
