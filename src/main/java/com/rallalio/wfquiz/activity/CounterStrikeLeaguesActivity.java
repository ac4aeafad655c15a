/*
 * Leagues screen whose section is fixed to Counter-Strike through initSection.
 */
package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class CounterStrikeLeaguesActivity extends LeaguesActivity {

    @Override
    public void initSection() {
        section = GameSection.COUNTER_STRIKE;
    }
}
