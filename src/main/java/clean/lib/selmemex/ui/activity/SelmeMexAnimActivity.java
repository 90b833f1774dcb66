/*
 * Shows a full-screen boost animation for the game app passed in the intent extra
 * "start_game_app", and then a guarded state. onCreate closes the screen if no app was passed, and
 * otherwise sets up the views and starts a two-second ValueAnimator through startBoostAnimation.
 * onResume shows the guarded panel and elapsed minutes when isGuarded is set, and onNewIntent
 * resets that flag and starts the boost again for a new app. finish goes through an interstitial
 * ad, and onDestroy stops the animations and cancels boostTask.
 */
package clean.lib.selmemex.ui.activity;

import app.clean.ui.ActionClickListener3;
import app.ads.CommonUtils;
import app.scan3.ScanAnimationUpdateListener;
import app.ui.BaseActivity2;
import app.util.DeviceUtils;
import app.core.Logger2;
import presenter.BasePresenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.lib.selmemex.model.GameApp;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import fileexplorer.filemanager.ds.R;

import com.bumptech.glide.request.RequestOptions;

import selmemex.listeners.GameLaunchAnimListener;
import selmemex.task.DeleteAppsTask;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class SelmeMexAnimActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 LOG = new Logger2("SelmeMexAnimActivity");

    public long startTime;
    public GameApp gameApp;

    public View boostingView;
    public View guardedStateView;
    public TextView percentageText;
    public TextView minValueText;
    public Button closeButton;
    public boolean isGuarded = false;

    public LottieAnimationView lottieView;
    public ValueAnimator animator;
    public DeleteAppsTask boostTask;

    @Override
    public void finish() {
        // Closing is deferred until the ad step reports back; both the shown and the no-impression
        // outcomes end in finishActivity.
        CommonUtils.showInterstitialAd(this, "I_SelmeMex", new CommonUtils.InterstitialCallback() {
            @Override
            public void onAdShown() {
                SelmeMexAnimActivity.this.finishActivity();
            }

            @Override
            public void onNoImpression(Activity activity) {
                    SelmeMexAnimActivity.this.finishActivity();
            }
        });
    }

    public void stopAnimations() {
        // Stop ValueAnimator if it's running
        if (animator != null) {
            // Listeners are removed before cancel, because cancel would otherwise call
            // onAnimationCancel and onAnimationEnd on GameLaunchAnimListener.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        // Stop LottieAnimation if it's running
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        stopAnimations();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which is why this
        // comes before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_assistant_anim);

        DeviceUtils.setLightStatusBarMode(getWindow(), false);
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.bg_game_assistant));

        gameApp = getIntent().getParcelableExtra("start_game_app");
        // Without an app, finish runs before any view is looked up, and the return keeps
        // startBoostAnimation from touching null views.
        if (gameApp == null) {
            finish();
            return;
        }

        // Initialize views
        minValueText = findViewById(R.id.tv_min_value);
        boostingView = findViewById(R.id.v_boosting);
        guardedStateView = findViewById(R.id.v_guarded_state);
        ImageView iconView = findViewById(R.id.iv_app);
        percentageText = findViewById(R.id.tv_percentage);
        RequestBuilder<Drawable> loader = Glide.with(this).load(gameApp);
        // The icon is loaded by Glide with the GameApp as the model, clipped to corners with a
        // radius of 20 pixels.
        RoundedCorners transformation = new RoundedCorners(20);
        loader.apply(new RequestOptions().transform(transformation))
        .into(iconView);

        closeButton = findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new ActionClickListener3(this, 11));
        lottieView = findViewById(R.id.lottie_animation);
        lottieView.setMinAndMaxProgress(0.0f, 1.0f);
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 1 is the restart mode, so each infinite loop starts again from the beginning.
        lottieView.setRepeatMode(1);
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.setAnimation("lottie/game_boost/data.json");
        lottieView.setImageAssetsFolder("lottie/game_boost/images");

        Handler mainHandler = new Handler(Looper.getMainLooper());
        startBoostAnimation();
    }

    @Override
    public void onDestroy() {
        stopAnimations();
        AsyncTask boostTask = this.boostTask;
        if (boostTask != null) {
            // The task is cancelled and its callback cleared, so a late result cannot reach this
            // destroyed activity.
            boostTask.cancel(true);
            this.boostTask.callback = null;
            this.boostTask = null;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent replaces the old one so that later getIntent calls see the new app; an
        // intent without an app leaves the current screen as it is.
        gameApp = getIntent().getParcelableExtra("start_game_app");
        if (gameApp != null) {
            isGuarded = false;
            startBoostAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGuarded) {
            boostingView.setVisibility(View.GONE);
            guardedStateView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);

            // Calculate running time in minutes
            int runningTimeMinutes = (int) ((System.currentTimeMillis() - startTime) / 60000);
            if (runningTimeMinutes < 1) runningTimeMinutes = 1;
            minValueText.setText(String.valueOf(runningTimeMinutes));
        }
    }

    public void startBoostAnimation() {
        // Switches back to the boosting panel and hides the close button until the animation ends.
        // Each call replaces the animator field with a new one.
        boostingView.setVisibility(View.VISIBLE);
        guardedStateView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        // Create and set up ValueAnimator
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ScanAnimationUpdateListener(this, 1));
        animator.addListener(new GameLaunchAnimListener(this));
        animator.start();
    }
}
