/*
 * Drives the virus-definition update screen as the view of a VirusPatternPresenter. onCreate
 * starts the update, and the presenter then calls back into the view. showUpdating loops an
 * animation and records the start time, and showUpdateFailed offers a retry. showUpdateProgress
 * plays a 4-second run that ends in a completion state. showCheckResult moves to the up-to-date
 * state no sooner than 2 seconds after showUpdating. Both end states show the stored pattern
 * version and slide the text area and button upward, and leaving the screen first goes through an
 * interstitial ad.
 */
package clean.lib.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.CommonUtils;

import mvp.RequiresPresenter;

import app.ui.BaseAdActivity;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.AnimationUpdateDispatcher;
import app.clean.ui.AnimationUpdateListener;
import app.clean.ui.AnimatorUpdateDispatcher;
import app.clean.ui.ViewAnimatorUpdateListener;

import clean.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import contract.VirusPatternPresenter;
import contract.VirusPatternView;

import fileexplorer.filemanager.ds.R;

import app.util.DensityUtils;
import app.util.DeviceUtils;

@RequiresPresenter(VirusPatternUpdatePresenter.class)
public class VirusPatternUpdateActivity extends BaseAdActivity<VirusPatternPresenter> implements VirusPatternView {


    public LottieAnimationView lottieView;
    public ImageView okIcon;
    public TextView statusText;
    public TextView detailsText;
    public Button actionButton;
    public ImageView failedImage;

    /**
     * Set by showUpdating and read by showCheckResult; if showUpdating never ran it stays 0, which
     * makes the elapsed time huge and the result immediate.
     */
    public long updateStartTime;
    /**
     * Holds the delayed task posted by showCheckResult; onDestroy clears it so it cannot run
     * against a destroyed screen.
     */
    public Handler handler2;
    public View textArea;

    @Override
    public final String getAdPlacementName() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virus_pattern_update);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_virus_definitions_update);
        configure.setBackClickListener(new ActionClickListener4(this, 1));
        configure.apply();

        lottieView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        statusText = (TextView) findViewById(R.id.tv_status);
        detailsText = (TextView) findViewById(R.id.tv_details);
        actionButton = (Button) findViewById(R.id.btn_action);

        failedImage = (ImageView) findViewById(R.id.iv_image_failed);

        textArea = findViewById(R.id.v_text_area);

        handler2 = new Handler(Looper.getMainLooper());

        // Views and the handler are bound before this call because the presenter's callbacks into
        // the show methods use them.
        presenterDelegate.getPresenter().startUpdate();
    }

    @Override
    public final void onDestroy() {
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void showUpdating() {
        // Each state method sets a white status bar, so the colour is the same whichever state is
        // entered last.
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));

        updateStartTime = System.currentTimeMillis();

        failedImage.setVisibility(View.GONE);

        actionButton.setVisibility(View.GONE);

        lottieView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.updating);
        // Clears details left over from a failed attempt or an earlier state.
        detailsText.setText(null);

        lottieView.setAnimation(R.raw.lottie_virus_pattern_scan);
        // -1 repeats the animation until showUpdateProgress cancels it or showUpToDateState
        // replaces it with a count of 0.
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
    }

    @Override
    public final void showUpdateFailed() {
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));

        failedImage.setVisibility(View.VISIBLE);
        // The failure image takes the place of the animation, which is hidden here rather than
        // cancelled.
        lottieView.setVisibility(View.GONE);

        statusText.setText(R.string.text_pattern_update_failed_title);
        detailsText.setText(R.string.text_pattern_update_failed_details);

        actionButton.setText(R.string.retry);
        actionButton.setVisibility(View.VISIBLE);
        // showUpdating hides this button again if the presenter restarts the update.
        actionButton.setOnClickListener(new ActionClickListener2(this, 0));
    }

    @Override
    public final void showUpdateProgress() {
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));

        // The OK label and listener are set now, but the button stays hidden until the progress
        // run ends.
        actionButton.setText(R.string.ok);
        actionButton.setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 2));

        detailsText.setText(R.string.text_update_virus_definitions);

        // Counts 0 to 100 over 4000 ms with ease-in-out, feeding each value to
        // ViewAnimatorUpdateListener; at 2000 ms the value is 50.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ViewAnimatorUpdateListener(this, 0));
        valueAnimator.setDuration(4000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator unused) {
                // The looping animation is only stopped here, and the whole completion state is
                // built in this callback.
                lottieView.cancelAnimation();
                lottieView.setVisibility(View.GONE);

                actionButton.setVisibility(View.VISIBLE);

                statusText.setText(R.string.text_update_complete);

                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                // The version falls back to "0" when none is stored, and the formatted string is
                // parsed as HTML so its markup renders.
                detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version,
                        sharedPreferences != null ? sharedPreferences.getString("pattern_version_name", "0") : "0")));

                // A 0-to-1 run over 700 ms feeds AnimationUpdateListener while the OK icon is made
                // visible.
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0f, 1);
                valueAnimator2.addUpdateListener(new AnimationUpdateListener(VirusPatternUpdateActivity.this, 0));
                valueAnimator2.setDuration(700);
                valueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
                okIcon.setVisibility(View.VISIBLE);
                valueAnimator2.start();

                // Moves the text area 30 dp up over 1000 ms, while the button below goes from 30
                // dp down to 50 dp up in the same time.
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, new float[]{0, -(DensityUtils.dpToPx(30))});
                objectAnimator2.setDuration(1000);
                objectAnimator2.setInterpolator(new LinearInterpolator());
                objectAnimator2.start();

                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, new float[]{DensityUtils.dpToPx(30), -(DensityUtils.dpToPx(50))});
                objectAnimator3.setDuration(1000);
                objectAnimator3.setInterpolator(new LinearInterpolator());
                objectAnimator3.start();

                ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0.0f, 1);
                valueAnimator3.addUpdateListener(new AnimatorUpdateDispatcher(VirusPatternUpdateActivity.this, 0));
                valueAnimator3.setDuration(1000);
                valueAnimator3.setInterpolator(new LinearInterpolator());
                valueAnimator3.start();
            }
        });
        valueAnimator.start();
    }

    @Override
    public final void showCheckResult() {
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));

        long updateElapsed = System.currentTimeMillis() - updateStartTime;
        // Example: if the check returns 500 ms after showUpdating, the next state is posted 1500
        // ms later; at 2000 ms or more the up-to-date state is shown at once.
        long additionalUpdateDuration = 1000 * 2;
        if (updateElapsed >= additionalUpdateDuration) {
            showUpToDateState();
        } else {
            handler2.postDelayed(new androidx.activity.sYIOsdym(this, 7), additionalUpdateDuration - updateElapsed);
        }
    }

    public final void showUpToDateState() {
        // A repeat count of 0 makes the no-update animation play once, replacing the looping one
        // from showUpdating.
        lottieView.setRepeatCount(0);
        lottieView.setVisibility(View.VISIBLE);

        statusText.setText(R.string.text_no_need_update_pattern);

        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version,
                sharedPreferences != null ? sharedPreferences.getString("pattern_version_name", "0") : "0")));

        lottieView.setAnimation(R.raw.lottie_virus_pattern_no_need_update);
        lottieView.playAnimation();

        actionButton.setText(R.string.ok);
        actionButton.setOnClickListener(new ActionClickListener(this, 3));
        actionButton.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, new float[]{0, -(DensityUtils.dpToPx(30))});
        objectAnimator2.setDuration(1000);
        objectAnimator2.setInterpolator(new LinearInterpolator());
        objectAnimator2.start();

        // Unlike the progress path, the button here starts at its own position and rises 30 dp.
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, new float[]{0, -(DensityUtils.dpToPx(30))});
        objectAnimator3.setDuration(1000);
        objectAnimator3.setInterpolator(new LinearInterpolator());
        objectAnimator3.start();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1);
        valueAnimator.addUpdateListener(new AnimationUpdateDispatcher(this, 0));
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final void finish() {
        // Every finish request goes to the interstitial first. finishActivity runs whether or not
        // the ad is shown, so the activity closes only once the ad step reports back.
        CommonUtils.showInterstitialAd(this, "I_VirusPatternUpdate", new CommonUtils.InterstitialCallback() {
            @Override
            public void onAdShown() {
                finishActivity();
            }

            @Override
            public void onNoImpression(Activity activity) {
                finishActivity();
            }
        });
    }
}
