/*
 * Shows a two-column grid of leagues for the section a subclass picks, loads that section's weapon
 * data through WeaponRepository, and turns a tapped league into a GameplayActivity launch. The
 * level saved by ApplicationStart drives the screen: it sets the scroll position and picks the
 * next game after a finished one. Once that level is FINALE, the grid is swapped for a shuffle
 * button. The button reshuffles the section, saves League.next(FINALE) as the level and closes the
 * screen. Request code 8979 ties startGameplay to onActivityResult.
 */
package com.rallalio.wfquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.reward.RewardItem;
import com.rallalio.wfquiz.R;

import unnamed.FetchCallback;
import unnamed.GameSection;
import unnamed.League;
import unnamed.LeagueAdapter;
import unnamed.WeaponRepository;
import unnamed.WeaponTable;

import telravel.AbstractApplication;
import telravel.view.GifMovieView;

/**
 * Lists the leagues of one GameSection. Subclasses choose the section in initSection, which
 * onCreate calls before anything reads section.
 */
public abstract class LeaguesActivity extends FullScreenActivity
{

	/**
	 * Null until initSection runs in onCreate; every other method reads it afterwards.
	 */
	protected GameSection section;
	/**
	 * Stays null until a load succeeds, so onDestroy checks it before reset.
	 */
	protected WeaponRepository leagueData;
	private Button shuffleButton;
	private GifMovieView gifView;
	/**
	 * Built only in populateLeagues, which is why onResume checks it for null.
	 */
	private LeagueAdapter adapter;

	@Override
	public void onRewarded(RewardItem item)
	{

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// 8979 is the code startGameplay sends, so only finished gameplay sessions land here.
		if(requestCode == 8979)
		{
			if(resultCode == RESULT_OK)
			{
				// A successful game chains straight into the next one, using whatever level is now
				// saved for this section.
				final League chosenLeague = ApplicationStart.getSavedLevel(this, section);
				startGameplay(chosenLeague);
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void startGameplay(final League chosenLeague)
	{
		final Intent intent = new Intent(this, GameplayActivity.class);
		// Both extras carry enum constant names, keyed by the enum's class name.
		intent.putExtra(League.class.getName(), chosenLeague.name());
		intent.putExtra(GameSection.class.getName(), section.name());
		startActivityWithAdForResult(intent, 8979);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_leagues);
		// Keep this before any use of section: subclasses assign it here, and section.getImageId()
		// below would otherwise get null.
		initSection();
		recyclerView = (RecyclerView) findViewById(R.id.leagues_recycler_view);
		showLoadingLayout();
		initErrorViews();

		// The retry button on the error layout runs the same load again.
		setUpdateListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				loadLeagueData();
			}
		});

		shuffleButton = (Button) findViewById(R.id.shuffle_button);
		shuffleButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final WeaponTable weaponTable = new WeaponTable(LeaguesActivity.this);
				// On success the level after FINALE is saved, so the grid returns and the shuffle
				// button hides, then the screen closes.
				weaponTable.reshuffleSection(section, new FetchCallback()
				{
					@Override
					public void onSuccess()
					{
						ApplicationStart.saveLevel(LeaguesActivity.this, section, League.next(League.FINALE));
						updateShuffleVisibility();
						finish();
					}

					@Override
					public void onFailure(final Exception e)
					{

					}
				});
			}
		});
		// This is the first read of section in onCreate.
		findViewById(R.id.game_image).setBackgroundResource(section.getImageId());


		gifView = (GifMovieView) findViewById(R.id.gif);
		// The banner is only set once here and is not refreshed in onResume.
		updateGifBanner();

		final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setLayoutManager(layoutManager);

		loadLeagueData();
	}

	private void loadLeagueData()
	{
		// Loading shows until one of the two callbacks below clears it.
		setLoading(true);
		WeaponRepository.create(LeaguesActivity.this, section, new WeaponRepository.LoadCallback()
		{
			@Override
			public void onError(final String errorMessage)
			{
				setLoading(false);
				showError(getString(R.string.error_loading), errorMessage);
			}

			@Override
			public void onLoaded(final WeaponRepository repository)
			{
				// The repository must be stored before populateLeagues, which reads its weapon
				// count.
				leagueData = repository;
				setLoading(false);
				hideError();
				populateLeagues();
			}
		});
	}

	private void updateGifBanner()
	{
		if(ApplicationStart.isFireBackground(this))
		{
			// Scales the view by the screen size relative to a base of 450 by 210.
			gifView.setScaleX(AbstractApplication.screenWidth / 450);
			gifView.setScaleY(AbstractApplication.screenHeight / 210);
			gifView.setVisibility(View.VISIBLE);
		}
		else
		{
			gifView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Data may never have loaded, e.g. after a loading error
		if(leagueData != null)
		{
			leagueData.reset();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Saved progress may have changed while another screen was in front, so the grid or
		// shuffle button and the list cells are refreshed.
		updateShuffleVisibility();
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	private void populateLeagues()
	{
		// Adapter and view work is posted to the UI thread because the load callback may arrive on
		// another thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				adapter = new LeagueAdapter(LeaguesActivity.this, section, leagueData.getWeaponCount());

				adapter.setOnItemClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						startGameplay((League) v.getTag());
					}
				});

				recyclerView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				final League currentLeague = ApplicationStart.getSavedLevel(LeaguesActivity.this, section);
				// At FINALE the grid is hidden by updateShuffleVisibility, so no scroll is done.
				if(!currentLeague.equals(League.FINALE))
				{
					// The position is the league's index in playableLeagues, so the adapter's
					// order has to match that list.
					recyclerView.scrollToPosition(League.playableLeagues().indexOf(currentLeague));
				}
			}
		});
	}

	public abstract void initSection();

	private void updateShuffleVisibility()
	{
		// Nothing is changed while the error layout is showing, so a failed load never reveals an
		// empty grid or the shuffle button.
		if(errorLayout.getVisibility() != View.VISIBLE)
		{
			final League currentLeague = ApplicationStart.getSavedLevel(this, section);
			if(currentLeague.equals(League.FINALE))
			{
				recyclerView.setVisibility(View.INVISIBLE);
				shuffleButton.setVisibility(View.VISIBLE);
			}
			else
			{
				recyclerView.setVisibility(View.VISIBLE);
				shuffleButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
