/*
 * Base for full-screen activities: it applies the Calligraphy font wrapper to the context, drops
 * the title bar, sets the fullscreen flag and owns one rewarded video ad per activity. The ad
 * object is created and first requested in onCreate, requested again each time a video closes, and
 * told about pause, resume and destroy alongside the activity. Subclasses supply onRewarded and
 * may override the empty listener callbacks. showRewardedAd plays a video only once one has
 * loaded.
 */
package com.rallalio.wfquiz.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rallalio.wfquiz.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import telravel.AbstractActivity;

public abstract class FullScreenActivity extends AbstractActivity implements RewardedVideoAdListener {

    /**
     * Null until onCreate assigns it; every method that touches it relies on onCreate having run
     * first.
     */
    protected RewardedVideoAd rewardedAd;

    private void requestRewardedAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        rewardedAd.loadAd(getString(R.string.ads_reward),
                adRequestBuilder.build());
        System.err.println("loading rewarded ads");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the default font from the Calligraphy config apply to
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public boolean isRewardedAdLoaded() {
        return rewardedAd.isLoaded();
    }

    public void showRewardedAd() {
        // If no ad has loaded yet the call does nothing, with no feedback to the caller.
        if (isRewardedAdLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal must happen before content is set; subclasses call setContentView only
        // after super.onCreate returns, which keeps this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        requestRewardedAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedAd.destroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedAd.pause(this);
    }

    @Override
    public void onResume() {
        // Resumed before super.onResume, mirroring onPause, where the ad is paused after super.
        rewardedAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests a fresh video as soon as one closes, so a later showRewardedAd call can find
        // one ready.
        requestRewardedAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Only logs the error code; no new request is made here, so isRewardedAdLoaded stays false
        // until another load starts.
        System.err.println("onRewardedVideoAdFailedToLoad " + errorCode);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        System.err.println("onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        
    }

    @Override
    public void onRewardedVideoStarted() {
        
    }
}
