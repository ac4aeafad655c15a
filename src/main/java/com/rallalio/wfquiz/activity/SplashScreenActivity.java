/*
 * Configures the shared splash screen with this app's name and logo, then hands off to
 * MainActivity. When the splash reports ready, the loading text is set, MainActivity starts, and
 * the splash finishes so Back does not return to it. After an error, the retry button hides the
 * error and runs the same ready step again.
 */
package com.rallalio.wfquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallalio.wfquiz.R;

import telravel.AbstractSplashActivity;

public class SplashScreenActivity extends AbstractSplashActivity
{

	/**
	 * This and the next two overrides only pass through to the base splash.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void prepare()
	{
		appNameView.setText(getString(R.string.app_name));
		logoView.setImageResource(R.drawable.pistol_only);

		initErrorViews();
		setUpdateListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideError();
				onReady();
			}
		});
	}

	@Override
	public void onReady()
	{
		setLoadingText(getString(R.string.loading));
		startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
		// Finishing removes the splash from the back stack.
		finish();
	}
}
