/*
 * Shows a loading spinner and then either starts an ad countdown timer or closes itself two
 * seconds later. Which of the two happens is decided in onResume. A remote-config flag, a stored
 * launch count and the user's license status must all allow it before an ad timer starts. The
 * volatile adRequested flag makes sure only one timer is ever started per instance. A registered
 * callback swallows back presses. The status bar is tinted when the activity is created and set
 * back to white when it is destroyed.
 */
package clean.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

import app.dialog.BackToFrontAdTimer;
import app.dialog.AppOpenAdTimer;

import app.core.Logger2;

import app.ui.BaseActivity2;
import presenter.BasePresenter;

import app.util.DeviceUtils;
import app.license.LicenseManager2;
import app.remoteconfig.RemoteConfig;
import ads.AppOpenAdConfig;
import analytics.Analytics;
import com.velvotra.core.AdManager;

public class BackToFrontLandingActivity extends BaseActivity2<BasePresenter> {

    public static final Logger2 logger = new Logger2("BackToFrontLandingActivity");

    public final Handler handler = new Handler(Looper.getMainLooper());
    public CountDownTimer countDownTimer;
    public ProgressBar progressBar;

    public volatile boolean adRequested = false;
    public volatile boolean resumeAdChecked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad loading starts before the layout is inflated, so it is already underway as soon as
        // the activity exists.
        AdManager.getInstance().startLoading(this);
        setContentView(R.layout.activity_landing);

        progressBar = findViewById(R.id.pb_loading);
        resumeAdChecked = false;

        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public final void onDestroy() {
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        logger.debug("==> onPause");

        // The spinner is hidden while paused and shown again on every resume.
        progressBar.setVisibility(View.GONE);

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        logger.debug("==> onResume");

        progressBar.setVisibility(View.VISIBLE);

        boolean adTimerStarted = false;

        if (!resumeAdChecked) {
            // The flag defaults to true, so a missing remote value still allows the ad path.
            if (RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                // The ad path needs at least one recorded launch and no pro access; a missing
                // launch_times key counts as zero.
                if (prefs != null && prefs.getInt("launch_times", 0) > 0 && !LicenseManager2.getInstance(this).hasProAccess()) {
                    // An ad has already been requested; leave the screen as it is.
                    if (adRequested) {
                        // Returning here also skips both the delayed finish and the back-callback
                        // registration below.
                        return;
                    }
                    // The flag is set before the timer starts, so a later resume of the same
                    // instance takes the early return above.
                    adRequested = true;

                    // Both branches send the same event name with the same duration and differ
                    // only in content_type and timer class.
                    if (AppOpenAdConfig.shouldShowInterstitialForAppOpen()) {
                        HashMap map = new HashMap<>();
                        map.put("content_type", "Interstitial");
                        Analytics.getInstance().sendEvent("show_aod_back_to_front", map);

                        countDownTimer = new BackToFrontAdTimer(this, AppOpenAdConfig.getLoadAppOpenAdDuration());
                        countDownTimer.start();
                    } else {
                        HashMap map = new HashMap<>();
                        map.put("content_type", "AppOpen");
                        Analytics.getInstance().sendEvent("show_aod_back_to_front", map);

                        countDownTimer = new AppOpenAdTimer(this, AppOpenAdConfig.getLoadAppOpenAdDuration());
                        countDownTimer.start();
                    }
                    adTimerStarted = true;
                }
            }
        }

        // With no timer started, the main-thread handler finishes the activity after 2000 ms.
        if (!adTimerStarted) {
            handler.postDelayed(this::finishAfterAd, 2000);
        }

        getOnBackPressedDispatcher().addCallback(this, new BackToFrontBackPressCallback(true));
    }

    public final void finishAfterAd() {
        logger.debug("==> afterShowAppOpenAd");

        finish();
        // Passing zero for both resources turns off the exit animation.
        overridePendingTransition(0, 0);
    }
}
