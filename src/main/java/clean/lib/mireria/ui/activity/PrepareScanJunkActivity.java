/*
 * Entry screen for the junk scan. On creation it goes straight to the completed page when junk and
 * cache were both cleaned within a remotely configured interval. Otherwise it asks for storage
 * permission, and a grant makes the presenter prepare a ScanTask. The prepared task comes back
 * through onScanPrepared, which goes through an interstitial ad callback, or straight through that
 * callback when ads are disabled. When shouldStartScan is set, onResume stores the presenter's
 * task in ActivityDataStore under a fixed key, opens ScanJunkActivity and finishes.
 */
package clean.lib.mireria.ui.activity;

import app.patterns.ScanTask;

import mvp.RequiresPresenter;

import app.util.ActivityDataStore;

import contract.IPrepareScanJunkPresenter;
import contract.PrepareScanJunkView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.clean.ui.ActionClickListener;
import app.ads.CommonUtils;
import ads.mediation.AdMarker;
import app.ui.StoragePermissionActivity;
import app.dispatch.JunkAdCallback;
import app.core.Logger2;
import app.remoteconfig.RemoteConfig;
import app.constants2.JumpIntentLog;

import clean.lib.mireria.ui.presenter.PrepareScanJunkPresenter;

import com.velvotra.core.AdManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.concurrent.TimeUnit;

@RequiresPresenter(PrepareScanJunkPresenter.class)
public class PrepareScanJunkActivity extends StoragePermissionActivity<IPrepareScanJunkPresenter> implements PrepareScanJunkView, AdMarker {

    public static final Logger2 LOG = new Logger2("PrepareScanJunkActivity");

    /**
     * Main-thread handler whose pending messages are all dropped in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read in onResume; while true, the next resume hands the prepared task to ScanJunkActivity
     * and closes this screen.
     */
    public boolean shouldStartScan = false;
    /**
     * Stays null when onCreate takes the skip path, which is why each lifecycle method checks it
     * first.
     */
    public AdManager.BannerAdPresenter bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare_scan_junk);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(getPermissionDescriptionRes());
        // ARGB ints: -1 is opaque white and -16777216 is opaque black.
        titleBar.backgroundColor = -1;
        titleBar.titleTextColor = -16777216;
        titleBar.iconColor = -16777216;
        configure.setBackClickListener(new ActionClickListener(this, 14));
        configure.apply();

        boolean shouldSkipScan = false;

        long now = System.currentTimeMillis();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Falls back to five minutes, 300000 ms, when the remote config has no value.
        long scanJunkInEntryInterval = remoteConfig.getLong(TimeUnit.MINUTES.toMillis(5), "ScanJunkInEntryInterval");

        SharedPreferences preferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a device that never cleaned gets an interval equal to the
        // current epoch time, far above the default, and does not skip.
        long lastCleanJunkTime = preferences != null ? preferences.getLong("last_clean_junk_time", 0) : 0;
        long intervalFromLastCleanJunkTime = now - lastCleanJunkTime;

        SharedPreferences preferences2 = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        long lastCleanCacheTime = preferences2 != null ? preferences2.getLong("last_clean_cache_time", 0) : 0;
        long intervalFromLastCleanCacheTime = now - lastCleanCacheTime;

        // Junk and cache were both cleaned recently: go straight to the result page
        if (intervalFromLastCleanJunkTime < scanJunkInEntryInterval && intervalFromLastCleanCacheTime < scanJunkInEntryInterval) {
            SharedPreferences preferences3 = getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean alwaysOptimizeEnabled = preferences3 != null && preferences3.getBoolean("always_optimize_enabled", false);
            // Example: junk cleaned 2 minutes ago and cache 3 minutes ago, with the 5-minute
            // default, skip the scan unless the main preference always_optimize_enabled is true.
            if (!alwaysOptimizeEnabled) {
                shouldSkipScan = true;
            }
        }

        if (shouldSkipScan) {
            CleanJunkActivity.launchCompletedPage(this);
            // Returns before the permission request and banner so nothing more is set up for a
            // screen that is closing.
            finish();
            return;
        }

        requestStoragePermission();

        ViewGroup bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        bannerAd = AdManager.getInstance().createBannerPresenter(this, bannerAdContainer, "B_JunkScanning");
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }

        if (shouldStartScan) {
            // A finishing activity does not launch the scan screen.
            if (!isFinishing()) {
                ScanTask scanTask = getPresenter().getScanTask();
                Logger2 scanJunkLog = ScanJunkActivity.logger;
                Intent intent = new Intent(this, ScanJunkActivity.class);
                // The task is stored in ActivityDataStore under this key rather than put in the
                // Intent extras.
                ActivityDataStore.getInstance().put(scanTask, "mireria://junkfinder");

                // Starts the scan screen and then finishes this one, so going back from the scan
                // does not return here.
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
                finish();
            }
        }
    }

    @Override
    public final void onResumeAfterAd() {
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final int getPermissionDescriptionRes() {
        return R.string.title_junk_clean;
    }

    @Override
    public final void onStoragePermissionGranted() {
        // The presenter builds a new ScanTask and starts preparing it on its own thread.
        getPresenter().startPrepareScan();
    }

    @Override
    public final void onScanPrepared(ScanTask scanTask) {
        // With ads on, the scan continues from the interstitial callback. With ads off, it
        // continues at once, as after an ad that was not shown.
        SharedPreferences adConfig = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // A missing ad_config file or absent flag counts as ads enabled.
        if (adConfig == null || !adConfig.getBoolean("is_ads_disabled", false)) {
            getIntent();
            Logger2 logger = JumpIntentLog.logger;

            CommonUtils.showInterstitialAd(this, "I_PreScanJunk", new JunkAdCallback(this, scanTask));
        } else {
            new JunkAdCallback(this, scanTask).onNoImpression(this);
        }
    }

    @Override
    @Nullable
    public final String getAdPlacementName() {
        return null;
    }

    public final void onPermissionRequestCancelled() {

    }

    @Override
    public final void onStoragePermissionDenied() {

    }

    /**
     * Logs the call and then starts the activity, doing nothing when the intent is null.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
