/*
 * Leagues screen whose section is fixed to Half-Life.
 */
package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class HalfLifeLeaguesActivity extends LeaguesActivity {

    @Override
    public void initSection() {
        section = GameSection.HALF_LIFE;
    }
}
