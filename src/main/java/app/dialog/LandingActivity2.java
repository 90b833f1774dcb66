/*
 * Launch screen that decides on each resume whether to wait for an ad before moving on. onCreate
 * starts ad loading, records the launching intent and whether it is a jump request, and sends
 * users who have not accepted the agreement to AgreementActivity. onResume then does one of three
 * things: starts a LandingAdTimer or an AdTimer, forwards straight to the jump target, or posts a
 * runnable on the main handler after 2000 ms. When LandingAdListener handles the ad, the path ends
 * in afterShowAppOpenAd. jumpIntent and isJumpActivity are shared state that onNewIntent
 * refreshes.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;

import analytics.Analytics;
import ads.AppOpenAdConfig;
import presenter.BasePresenter;
import app.core.Logger2;
import app.license.LicenseManager2;
import app.remoteconfig.RemoteConfig;
import app.ui.BaseActivity2;
import app.util2.AppUtils;

import clean.lib.application.ApplicationDelegateManager;
import clean.lib.main.ui.activity.AgreementActivity;
import clean.lib.main.ui.activity.InitEngineActivity;

import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

public final class LandingActivity2 extends BaseActivity2<BasePresenter> {

    public static final Logger2 LOGGER;
    /**
     * Holds whichever timer onResume started; LandingAdTimer cancels it through this field.
     */
    public CountDownTimer countDownTimer;

    public boolean isJumpActivity;
    public ProgressBar progressBar;
    public Intent jumpIntent;

    public volatile boolean adRequested = false;
    public volatile boolean adLoaded = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A launch from the recent tasks list is never a jump. That flag is read from the jumpIntent
     * field, not from the argument, so jumpIntent must be set before calling. Otherwise, any one
     * of these makes a jump: action jump_feature, a component short class name starting with
     * ora.lib.alias, a data host of open.app.ace in any case, or a non-empty google.message_id
     * extra. A null argument yields false.
     */
    public final boolean isJumpIntent(Intent intent) {
        // Launched from the recent tasks list
        if ((this.jumpIntent.getFlags() & 0x00100000) != 0) {
            return false;
        }
        if (intent != null && "jump_feature".equals(intent.getAction())) {
            return true;
        }
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getShortClassName().startsWith("ora.lib.alias")) {
            return true;
        }
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && "open.app.ace".equalsIgnoreCase(data.getHost())) {
                return true;
            }
        }
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra("google.message_id"));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loading starts here so an interstitial can already be ready when the timer started in
        // onResume polls for it.
        com.velvotra.core.AdManager.getInstance().startLoading(this);
        setContentView(R.layout.activity_landing);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        jumpIntent = getIntent();
        isJumpActivity = isJumpIntent(jumpIntent);

        LOGGER.debug("check jump onCreate, isJumpActivity: " + isJumpActivity);

        // Registered as enabled, so the back button does nothing on this screen.
        getOnBackPressedDispatcher().addCallback(this, new SplashBackPressedCallback(true));

        SharedPreferences sharedPreferences = this.getSharedPreferences("main", 0);
        // A missing preferences file counts as not agreed. Such users go to AgreementActivity with
        // no transition animation, and this screen finishes.
        if ((sharedPreferences==null ? true : !sharedPreferences.getBoolean("is_agreement_agreed", false))){
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(LandingActivity2.this, AgreementActivity.class));
            this.finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // jumpIntent is assigned first because isJumpIntent reads its flags. Later calls to
        // onResume and afterShowAppOpenAd then act on the newest launch request.
        jumpIntent = intent;
        isJumpActivity = isJumpIntent(intent);
        LOGGER.debug("check jump onNewIntent, isJumpActivity: " + isJumpActivity);
     }

    @Override
    public final void onPause() {
        // Visibility 8 is View.GONE; onResume shows the bar again.
        this.progressBar.setVisibility(8);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad branch needs all of these: no ad loaded yet, IsAppOpenAdEnabled (default true),
        // at least one earlier launch in launch_times, and no pro access. On a first launch,
        // launch_times is 0, so no ad is waited for.
        if (!this.adLoaded && RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true)) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("main", 0);
            if (sharedPreferences != null && sharedPreferences.getInt("launch_times", 0) > 0 && !LicenseManager2.getInstance(this).hasProAccess()) {
                this.progressBar.setVisibility(0);
                // A jump launch in interstitial mode skips the ad when
                // ShowInterstitialForAppOpenWhenJump is false.
                if (this.isJumpActivity && AppOpenAdConfig.shouldShowInterstitialForAppOpen()
                        && !RemoteConfig.getInstance().getBoolean("ads", "ShowInterstitialForAppOpenWhenJump", true)) {
                    startJumpActivity(jumpIntent);
                    finish();
                    return;
                } else {
                    // A repeat resume while a timer is already running returns here without
                    // navigating. The running timer's callbacks are left to move the screen on.
                    if (this.adRequested) {
                        return;
                    }
                    this.adRequested = true;
                    // In interstitial mode LandingAdTimer waits for an interstitial; otherwise AdTimer
                    // waits for an app-open ad. Both use the same timeout.
                    if (AppOpenAdConfig.shouldShowInterstitialForAppOpen()) {
                        Analytics analytics = Analytics.getInstance();
                        HashMap hashMap = new HashMap();
                        hashMap.put("content_type", "Interstitial");
                        analytics.logEvent("show_aod_cold_start", hashMap);
                        this.countDownTimer = new LandingAdTimer(this, AppOpenAdConfig.getLoadAppOpenAdDuration());
                        this.countDownTimer.start();
                        return;
                    }
                    Analytics analytics = Analytics.getInstance();
                    HashMap hashMap = new HashMap();
                    hashMap.put("content_type", "AppOpen");
                    analytics.logEvent("show_aod_cold_start", hashMap);
                    this.countDownTimer = new AdTimer(this, AppOpenAdConfig.getLoadAppOpenAdDuration());
                    this.countDownTimer.start();
                    return;
                }
            }
        }

        if (this.isJumpActivity){
            this.startJumpActivity(this.jumpIntent);
            this.finish();
            return;
        }

        // Reached when there is no ad and no jump: the spinner shows and the handler continues
        // after a fixed 2000 ms.
        this.progressBar.setVisibility(0);

        handler.postDelayed(new androidx.activity.ActivityTaskRunnable(this, 11), 2000);
    }


    /**
     * Copies action and data to an intent for the main activity. It also attaches the original
     * component as originalComponent and the full extras bundle as original_extra. from_ui,
     * to_feature and params are copied again as top-level extras, but only when present and
     * non-empty.
     */
    public final void startJumpActivity(Intent intent) {
        Intent intent2 = new Intent(this, ApplicationDelegateManager.instance.config.mainActivityClass);
        intent2.setAction(intent.getAction());
        intent2.setData(intent.getData());
        intent2.putExtra("originalComponent", intent.getComponent());
        intent2.addFlags(67108864);
        intent2.putExtra("original_extra", intent.getExtras());

        AppUtils.logBundle(intent.getExtras());

        String stringExtra = intent.getStringExtra("from_ui");
        if (!TextUtils.isEmpty(stringExtra)) {
            intent2.putExtra("from_ui", stringExtra);
        }
        String stringExtra2 = intent.getStringExtra("to_feature");
        if (!TextUtils.isEmpty(stringExtra2)) {
            intent2.putExtra("to_feature", stringExtra2);
        }
        Bundle bundleExtra = intent.getBundleExtra("params");
        if (bundleExtra != null) {
            intent2.putExtra("params", bundleExtra);
        }

        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent2);
    }


    /**
     * InitEngineActivity opens only while should_show_init_engine is true (default true) and
     * launch_times is 0. When preferences exist, the flag is then cleared so it opens once. For
     * example, a first call with launch_times 0 goes to InitEngineActivity, and a later call, even
     * with launch_times still 0, goes to the main activity. Missing preferences count as flag true
     * and zero launches.
     */
    public final void goToNextPage() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("main", 0);
        if (sharedPreferences ==null ? true : sharedPreferences.getBoolean("should_show_init_engine", true)) {
            sharedPreferences = this.getSharedPreferences("main", 0);
            if ((sharedPreferences ==null ? 0 : sharedPreferences.getInt("launch_times", 0)) == 0) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(LandingActivity2.this, InitEngineActivity.class));
                SharedPreferences sharedPreferences2 = this.getSharedPreferences("main", 0);
                SharedPreferences.Editor editor = sharedPreferences2==null ? null : sharedPreferences2.edit();
                if (editor==null){
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                editor.putBoolean("should_show_init_engine", false);
                editor.apply();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
        }

        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(LandingActivity2.this, ApplicationDelegateManager.instance.config.mainActivityClass));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Called from LandingAdListener when the ad closes or fails to show. The isFinishing check
     * makes any repeat call a no-op, since finish() below sets that state; navigation therefore
     * happens at most once. The jump test is re-run on jumpIntent because onNewIntent may have
     * replaced it.
     */
    public final void afterShowAppOpenAd() {

        LOGGER.debug("==> afterShowAppOpenAd");

        if (isFinishing()) {
            return;
        }

        if (this.isJumpIntent(this.jumpIntent)) {
            this.startJumpActivity(this.jumpIntent);
        } else {
            this.goToNextPage();
        }


        finish();
    }

    static {
        LOGGER = new Logger2(LandingActivity2.class.getSimpleName());
    }

    /**
     * Logs the call, then starts the activity; a null intent is dropped without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
