/*
 * Builds the main menu screen: a single-column list of entries from MainMenuAdapter, a button that
 * opens WeaponsActivity through startActivityWithAd, and a checkbox bound to the fire-background
 * preference that ApplicationStart stores.
 */
package com.rallalio.wfquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.ads.reward.RewardItem;
import com.rallalio.wfquiz.R;

import unnamed.MainMenuAdapter;

/**
 * The game menu, the way to the failed weapons and the fire background switch.
 */
public class MainActivity extends FullScreenActivity
{

	@Override
	public void onRewarded(RewardItem item)
	{
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);

		recyclerView = (RecyclerView) findViewById(R.id.menu_recycler);
		// A grid with a span count of 1 lays the entries out one per row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		recyclerView.setAdapter(new MainMenuAdapter(this));

		findViewById(R.id.failed_weapons).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				startActivityWithAd(new Intent(MainActivity.this, WeaponsActivity.class));
			}
		});

		final CheckBox fireBackground = (CheckBox) findViewById(R.id.fire_background);
		// The box takes the stored value before its listener is attached, so this first setChecked
		// does not write the preference back.
		fireBackground.setChecked(ApplicationStart.isFireBackground(this));
		fireBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(final CompoundButton button, final boolean checked)
			{
				// Each toggle is saved at once; LeaguesTest shows that a leagues screen opened
				// afterwards hides or shows its fire banner from this value.
				ApplicationStart.setFireBackground(MainActivity.this, checked);
			}
		});
	}
}
