/*
 * Lists the weapons stored in FailedWeaponTable in a single-column list and lets the user remove
 * them one at a time. Each remove tap opens a confirmation dialog. On confirm, the weapon is
 * deleted by name and the table is reloaded: the screen closes when nothing is left, otherwise the
 * adapter gets the new list. The list is filled once in onCreate and otherwise changes only
 * through this path.
 */
package com.rallalio.wfquiz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.rallalio.wfquiz.R;

import java.util.ArrayList;

import unnamed.ExitDialog;
import unnamed.FailedWeaponTable;
import unnamed.FullWeaponAdapter;
import unnamed.Weapon;

public class WeaponsActivity extends FullScreenActivity
{

	@Override
	public void onRewarded(RewardItem item)
	{
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_weapons);

		recyclerView = (RecyclerView) findViewById(R.id.unsolved_recycler);
		showLoadingLayout();

		final GridLayoutManager manager = new GridLayoutManager(this, 1);
		manager.setOrientation(GridLayoutManager.VERTICAL);

		recyclerView.setItemViewCacheSize(20);
		recyclerView.setLayoutManager(manager);

		// Starts empty and is filled at the end of onCreate, once the listener is attached.
		final FullWeaponAdapter adapter = new FullWeaponAdapter(this, new ArrayList<Weapon>());

		adapter.setRemoveListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View clicked)
			{
				final ExitDialog exitDialog = new ExitDialog();
				// The confirm listener closes over the clicked view, so the weapon removed is
				// always the one whose button opened this dialog.
				exitDialog.setup(getString(R.string.remove) + "?", WeaponsActivity.this, new View.OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						exitDialog.dismiss();
						final FailedWeaponTable failedWeaponTable = new FailedWeaponTable(WeaponsActivity.this);
						try
						{
							// The clicked view's tag is read as the Weapon, and the row is deleted
							// by its name, so every stored row with that name goes.
							failedWeaponTable.deleteByName(((Weapon) clicked.getTag()).getName());
							if(failedWeaponTable.loadAll().size() == 0)
							{
								//No weapons left, leave the screen
								finish();
							}
							else
							{
								adapter.setWeapons(failedWeaponTable.loadAll());
							}
						}
						catch(final Throwable e)
						{
							// Any failure in the delete or reload is printed, and the list keeps
							// showing what it had.
							e.printStackTrace();
						}

					}
				});
				final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// The dialog is added through a fragment transaction with an empty tag.
				ft.add(exitDialog, "");
				ft.commit();
			}
		});
		recyclerView.setAdapter(adapter);
		// The load runs synchronously between these calls, so the loading state covers only that
		// one read.
		setLoading(true);
		adapter.setWeapons(new FailedWeaponTable(this).loadAll());
		setLoading(false);
	}
}
