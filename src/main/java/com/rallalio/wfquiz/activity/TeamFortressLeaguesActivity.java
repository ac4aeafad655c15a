package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class TeamFortressLeaguesActivity extends LeaguesActivity
{
	@Override
	public void requestRewardedAd()
	{
		// Sets the section that LeaguesActivity.onCreate reads right after this call.
		league = GameSection.TEAM_FORTRESS_2;
	}
}
