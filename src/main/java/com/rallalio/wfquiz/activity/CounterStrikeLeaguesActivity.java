package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class CounterStrikeLeaguesActivity extends LeaguesActivity {

    @Override
    public void requestRewardedAd() {
        // Every screen built from this activity uses the Counter-Strike section.
        league = GameSection.COUNTER_STRIKE;
    }
}
