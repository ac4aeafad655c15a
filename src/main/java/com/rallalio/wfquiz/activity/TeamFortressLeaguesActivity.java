/*
 * Lists the leagues of the TEAM_FORTRESS_2 section.
 */
package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class TeamFortressLeaguesActivity extends LeaguesActivity
{
	@Override
	public void initSection()
	{
		section = GameSection.TEAM_FORTRESS_2;
	}
}
