/*
 * Lists the leagues of the WARFACE section.
 */
package com.rallalio.wfquiz.activity;

import unnamed.GameSection;

public class WarfaceLeaguesActivity extends LeaguesActivity
{
	@Override
	public void initSection()
	{
		section = GameSection.WARFACE;
	}
}
