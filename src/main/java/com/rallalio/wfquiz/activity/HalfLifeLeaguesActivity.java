package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class HalfLifeLeaguesActivity extends LeaguesActivity {

    @Override
    public void requestRewardedAd() {
        // Every screen built from this activity uses the Half-Life section.
        league = GameSection.HALF_LIFE;
    }
}
