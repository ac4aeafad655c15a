/*
 * Runs one timed quiz run for the section and league passed in the intent extras. Each round asks
 * the repository for answer options; the first option, taken before shuffling, is the weapon whose
 * image is loaded, masked by the league's background unless the section is Team Fortress 2, and
 * tinted to a silhouette before the answers and countdown appear. A correct pick starts the next
 * round, while a wrong pick or timeout shows the game-over dialog, records the weapon as failed
 * and finishes with RESULT_CANCELED. When the repository returns no options the league is won, and
 * the success dialog finishes with RESULT_OK for next or RESULT_CANCELED for home.
 */
package com.rallalio.wfquiz.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.rallalio.wfquiz.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ExitDialog;
import unnamed.FailedWeaponTable;
import unnamed.GameOverDialog;
import unnamed.GameSection;
import unnamed.ImageLoader;
import unnamed.League;
import unnamed.LeagueSuccessDialog;
import unnamed.NextDialog;
import unnamed.WeaponAdapter;
import unnamed.WeaponEntry;
import unnamed.WeaponRepository;

public class GameplayActivity extends FullScreenActivity {

    private ImageView weaponImage;
    private TextView countDownText;
    private ProgressBar timeProgress;
    /**
     * Volatile and cleared to null by cancelTimer, so null means no round is being timed.
     */
    private volatile CountDownTimer countDownTimer;
    private GameSection section;
    private League level;
    private WeaponAdapter adapter;
    private WeaponRepository questionRepository;
    public ArrayList<WeaponEntry> questions;
    /**
     * Read by showQuitDialog to record which weapon the player missed.
     */
    private volatile WeaponEntry currentQuestion;
    /**
     * Tracks the rewarded video flow: a started video sets it false and only a granted reward sets
     * it true again; onResume shows the game-over dialog while it is false.
     */
    private boolean videoPlaying = true;


    /**
     * Works on a mutable ARGB_8888 copy and draws it onto itself through an SRC_IN colour filter,
     * so each pixel takes the mask colour weighted by its own alpha; transparent areas stay clear
     * and the weapon becomes a flat silhouette that replaces the image view's bitmap.
     */
    private void tintBitmap(Bitmap canvasBitmap) {
        Bitmap bitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        int color = getResources().getColor(R.color.mask_color);
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        new Canvas(bitmap).drawBitmap(bitmap, 0, 0, paint);

        weaponImage.setImageBitmap(bitmap);
    }

    private void maskBitmap(Bitmap product, int mask) {
        // A mask id of 0, passed for Team Fortress 2, skips masking and only tints.
        if (mask > 0) {
            Bitmap productCopy = product.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap maskImage = BitmapFactory.decodeResource(getResources(), mask);

            Bitmap result = Bitmap.createBitmap(
                    productCopy.getWidth(),
                    productCopy.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // the mask image cuts the product image to its own shape
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The product is drawn first as the destination; DST_IN then scales its alpha by the
            // mask's, e.g. a product pixel of alpha 255 under mask alpha 0 becomes transparent,
            // under mask alpha 255 it stays as it was.
            canvas.drawBitmap(productCopy, 0, 0, null);
            canvas.drawBitmap(maskImage, 0, 0, paint);
            paint.setXfermode(null);

            canvas.drawBitmap(result, 0, 0, paint);
            product = result;
        }

        tintBitmap(product);
    }

    private void startTimer() {
        // Progress counts elapsed time against the full limit, e.g. with a 30000 ms limit and
        // 12000 ms left the bar sits at 18000.
        timeProgress.setMax(level.getTimeLimitMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ticks every 10 ms; building the timer inside runOnUiThread makes its callbacks
                // run on the UI thread, where the views may be changed.
                countDownTimer = new CountDownTimer(level.getTimeLimitMillis(), 10) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division shows whole seconds remaining, so 4999 ms reads as 4.
                        countDownText.setText(millisUntilFinished / 1000 + "");
                        timeProgress.setProgress((int) (level.getTimeLimitMillis() - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Skips the dialog if cancelTimer has already cleared the field.
                        if (countDownTimer != null)
                            showQuitDialog();
                    }
                };
                countDownTimer.start();
            }
        });
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            // Clearing the field after cancel makes later calls no-ops and keeps onFinish from
            // acting.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showQuitDialog() {
        // Stopping the timer first keeps a timeout from opening a second game-over dialog after a
        // wrong answer.
        cancelTimer();
        final GameOverDialog dialog = new GameOverDialog();
        dialog.setup(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Not cancelable, so the only way out is the button, which finishes with RESULT_CANCELED.
        dialog.setCancelable(false);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "");
        // The timer can run out while the screen is stopped and its state saved; the dialog is
        // then added anyway and shows when the player returns.
        fragmentTransaction.commitAllowingStateLoss();

        // The weapon on screen when the run ends is stored in the failed table.
        if (currentQuestion != null) {
            new FailedWeaponTable(this).add(currentQuestion.getWeapon());
        }
    }

    private void setupAnswers() {
        // The list holding the shown weapon is what the adapter displays, so that weapon always
        // appears among the options.
        adapter.setWeapons(questions);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeaponEntry answer = (WeaponEntry) view.getTag();
                // The correct option starts the next round; any other choice ends the run at
                // once.
                if (answer.isCorrect()) {
                    view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    nextRound();
                } else {
                    showQuitDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The countdown starts only once the image and answers are in place, so loading time is
        // not counted.
        startTimer();
    }

    private void loadQuestion() {
        hideError();
        setLoading(true);
        // The loader's success callback posts its view work through runOnUiThread rather than
        // touching views directly.
        ImageLoader.loadBitmap(this, currentQuestion.getWeapon().getLink(), new ImageLoader.ImageCallback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        hideError();
                        // Team Fortress 2 passes mask id 0 so only the tint applies; other
                        // sections use the league's background resource as the mask.
                        maskBitmap(bitmap, section.equals(GameSection.TEAM_FORTRESS_2) ? 0 : level.getBackgroundRes());
                        setupAnswers();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                setLoading(false);
                // Stops any timer so the game cannot end while the error is shown; the retry
                // listener set in onCreate calls loadQuestion again for the same question.
                cancelTimer();
                showError(getString(R.string.error_loading), getString(R.string.error_cannot_load_data_rerun));
            }
        });
    }

    private void nextRound() {
        // Cancelling first keeps the previous round's timer from ending the game while the next
        // image loads.
        cancelTimer();
        questions = questionRepository.getOptions();
        // A null options list means the league has no rounds left and is treated as won.
        if (questions != null) {
            currentQuestion = questions.get(0);
            // Shuffling after picking the shown weapon puts it in a random position among the
            // answers.
            Collections.shuffle(questions);

            loadQuestion();
        } else {
            LeagueSuccessDialog dialog = new LeagueSuccessDialog();
            dialog.setCancelable(false);
            dialog
                    .setLeague(level)
                    .setSection(section)
                    .setGoHomeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).setNextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Next finishes with RESULT_OK and home with RESULT_CANCELED, so the caller
                    // can tell the two apart.
                    setResult(RESULT_OK);
                    finish();
                }
            });

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, "");
            fragmentTransaction.commit();
        }
    }

    /**
     * Never calls super, so back only opens a confirm dialog; the timer is not stopped and keeps
     * running behind it.
     */
    @Override
    public void onBackPressed() {
        final ExitDialog dialog = new ExitDialog();
        dialog.setup(getString(R.string.quit), this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shadow_gameplay);

        weaponImage = (ImageView) findViewById(R.id.guess_weapon_image);
        countDownText = (TextView) findViewById(R.id.count_down);
        timeProgress = (ProgressBar) findViewById(R.id.time_progress);

        initErrorViews();
        showLoadingLayout();
        // Retry reloads the current question's image instead of drawing new options.
        setUpdateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuestion();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.answers_recycler);

        GridLayoutManager layoutManager;
        // Low-density screens, densityDpi up to 120, get two answer columns; a 160 dpi screen gets
        // one.
        if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW) {
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            layoutManager = new GridLayoutManager(this, 1);
        }
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(layoutManager);

        questionRepository = WeaponRepository.getInstance();

        // Section and league arrive as enum names keyed by their class names; valueOf throws if a
        // name matches no constant.
        section = GameSection.valueOf(getIntent().getExtras().getString(GameSection.class.getName()));
        level = League.valueOf(getIntent().getExtras().getString(League.class.getName()));

        adapter = new WeaponAdapter(this, new ArrayList<WeaponEntry>());

        // The league is selected before the first nextRound asks the repository for options.
        questionRepository.selectLeague(level);

        nextRound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot open a dialog after the activity is gone.
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts true, so ordinary resumes pass; once a video starts only onRewarded sets
        // it back, so returning from a video that gave no reward ends the run here.
        if (!videoPlaying) {
            final GameOverDialog dialog = new GameOverDialog();
            dialog.setup(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            dialog.setCancelable(false);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, "");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Setting the flag here keeps onResume from showing the game-over dialog for a rewarded
        // video.
        videoPlaying = true;

        final NextDialog dialog = new NextDialog();
        dialog.setCancelable(false);
        dialog.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing next continues the same run with a fresh round from the repository.
                nextRound();
                dialog.dismiss();
                videoPlaying = false;
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commit();
    }

    @Override
    public void onRewardedVideoStarted() {
        // Cleared as the video starts; onResume reads it to end the run if no reward follows.
        videoPlaying = false;
    }
}
