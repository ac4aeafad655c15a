/*
 * Stores per-section league progress and a background flag in the app's preferences, and sets up
 * ads, remote config and the default font. Saved levels are keyed by the section's enum name, so
 * each section keeps its own league. onCreate installs the font config after the base class has
 * run. onAppReady sets the ad frequency, starts the ads SDK, and writes the banner unit id and
 * config address into static fields read elsewhere.
 */
package com.rallalio.wfquiz.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.rallalio.wfquiz.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.GameSection;
import unnamed.League;
import unnamed.RemoteConfigCache;

import telravel.AbstractActivity;
import telravel.AbstractApplication;

public class ApplicationStart extends AbstractApplication {

    private static final String FIRE_BACKGROUND_KEY = "FIRE_BACKGROUND";

    /**
     * Falls back to the first playable league when nothing is saved for the section;
     * League.valueOf throws IllegalArgumentException if the stored text is not a constant name.
     */
    public static League getSavedLevel(Context context, GameSection section) {
        return League.valueOf(getPrefs(context).getString(section.name(), League.playableLeagues().get(0).name()));
    }

    public static void saveLevel(Context context, GameSection section, League level) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(section.name(), level.name());
        // commit writes synchronously, so a read right after returns the new league; its success
        // flag is ignored.
        editor.commit();
    }

    public static void setFireBackground(Context context, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(FIRE_BACKGROUND_KEY, value);
        editor.commit();
    }

    public static boolean isFireBackground(Context context) {
        // Defaults to true, so the fire background is on until set to false.
        return getPrefs(context).getBoolean(FIRE_BACKGROUND_KEY, true);
    }

    @Override
    public void onAppReady() {
        adFrequency = 4;

        MobileAds.initialize(getApplicationContext(), getString(R.string.ads_app_id));
        // A static field, so every activity that reads it after this point gets the same unit id.
        AbstractActivity.adUnitId = getString(R.string.ads_block);
        RemoteConfigCache.url = "https://drive.google.com/uc?export=download&id=0B-JdeI_HEQz2cEhsMVZaUF96N28";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/font.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }
}
