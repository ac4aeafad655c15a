/*
 * Base activity that routes navigation through an interstitial ad and gives subclasses shared
 * loading and error views. onCreate creates and loads the ad. startActivityWithAd and
 * startActivityWithAdForResult store the intent, then either show the ad or start the intent at
 * once; the ad's close listener loads a fresh ad and starts the stored intent. The view helpers
 * need their finder methods called first: initErrorViews before showError or hideError, and
 * showLoadingLayout before setLoading. Those updates are posted to the main looper, so background
 * threads may call them.
 */
package telravel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.R;
import unnamed.RemoteConfigCache;

public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Static and read in onCreate, so it must be assigned before any subclass instance is created.
     */
    public static String adUnitId;

    protected InterstitialAd interstitialAd;
    /**
     * Holds the intent until the ad closes; each call overwrites it.
     */
    protected Intent pendingIntent;
    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout refreshLayout;
    protected RelativeLayout loadingLayout;
    protected RelativeLayout errorLayout;
    protected TextView errorText;
    protected TextView errorDescription;
    protected Button updateButton;

    // every adFrequency-th navigation shows the interstitial; the intent is started once it closes
    public void startActivityWithAd(Intent intent) {
        pendingIntent = intent;
        // The && short-circuits, so the shared counter advances only while an ad is loaded. With
        // adFrequency 6 and a stored count of 5, the call returns 6, 6 % 6 is 0, and the ad is
        // shown instead of the intent.
        if (interstitialAd.isLoaded() && AbstractApplication.incrementInterstitialCounter(getApplicationContext()) % AbstractApplication.adFrequency == 0) {
            interstitialAd.show();
        } else {
            startActivity(intent);
        }
    }

    public void startActivityWithAdForResult(Intent intent, int code) {
        pendingIntent = intent;
        // Same gating and shared counter as startActivityWithAd.
        if (interstitialAd.isLoaded() && AbstractApplication.incrementInterstitialCounter(getApplicationContext()) % AbstractApplication.adFrequency == 0) {
            interstitialAd.show();
        } else {
            startActivityForResult(intent, code);
        }
    }

    /**
     * Looks the button up on each call, so it works in any layout that has update_button; the
     * button is made visible before the listener is attached.
     */
    protected void setUpdateListener(View.OnClickListener listener) {
        updateButton = (Button) findViewById(R.id.update_button);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(listener);
    }

    protected void showError(final String text, final String description) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(text);
                errorDescription.setText(description);
            }
        });
    }

    protected void setLoading(final boolean isLoading) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The pull-to-refresh spinner is stopped whether loading starts or ends;
                // refreshLayout may stay null in subclasses that have none.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // INVISIBLE keeps the layout's space, so content does not shift when loading ends.
                loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    protected void hideError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.INVISIBLE);
                errorText.setText("");
                errorDescription.setText("");
            }
        });
    }

    protected void showLoadingLayout() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    protected void initErrorViews() {
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        errorText = (TextView) findViewById(R.id.error_text);
        errorDescription = (TextView) findViewById(R.id.error_description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        // Loading starts right away so an ad may be ready by the first navigation; until isLoaded
        // is true, navigation goes straight to the intent.
        interstitialAd.loadAd(adBuilder.build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial can't be shown again, so a new one is requested before
                // moving on.
                AdRequest.Builder adBuilder = new AdRequest.Builder();
                interstitialAd.loadAd(adBuilder.build());
                if (pendingIntent != null) {
                    AbstractActivity.this.startActivity(pendingIntent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new cache object is made on each resume, so its show runs every time the activity
        // returns to the foreground.
        RemoteConfigCache configCache = new RemoteConfigCache();
        configCache.show(this);
    }
}
