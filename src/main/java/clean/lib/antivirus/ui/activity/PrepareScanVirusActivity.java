/*
 * Gates the antivirus scan on storage access and shows a preparing animation while it waits.
 * onCreate first checks when threats were last cleaned. If that is within the remotely configured
 * interval and the always-optimize preference is off, it jumps straight to AntivirusMainActivity.
 * Otherwise it asks for all-files access on Android 11 and later, or the two legacy storage
 * permissions before that, and granted access leads to proceedToScan. onResume forwards to
 * AntivirusEngineReadyActivity once readyToOpenEngine is true, and onDestroy releases the
 * receiver, pending handler tasks and the banner.
 */
package clean.lib.antivirus.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.BaseActivity2;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.CallbackDispatcher;

import clean.lib.common.ui.view.ScanAnimationView;

import com.velvotra.core.AdManager;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import app.main.DebugFlags;

import app.permission.guide.AdHelper;

import app.core.Logger2;

import presenter.BasePresenter;

import permission.PermissionRequester;

import app.remoteconfig.RemoteConfig;

import app.scan3.ScanAnimationRunnable;

public class PrepareScanVirusActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 logger =
            new Logger2("PrepareScanVirusActivity");

    /**
     * Tags the all-files-access request so onActivityResult can tell its result apart from others;
     * the settings-page fallback in onCreate reuses the same code.
     */
    private static final int REQUEST_CODE_GRANT_ACCESS_ALL_FILES_PERMISSION = 1433;

    /**
     * These legacy permissions are checked and requested only below Android 11, where onCreate
     * takes the non-all-files branch.
     */
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public ScanAnimationView scanAnimationView;

    public PermissionRequester permissionRequester;

    /**
     * Carries the delayed step posted by proceedToScan; onDestroy clears everything queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdManager.BannerAdPresenter bannerAd;

    /**
     * Read in onResume; while false, resuming only resumes the banner.
     */
    public boolean readyToOpenEngine = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Below Android 11 this request code is consumed with no action, since onCreate only
        // issues the request on Android 11 and later.
        if (requestCode == REQUEST_CODE_GRANT_ACCESS_ALL_FILES_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The result code is ignored: only the current permission state decides between
                // scanning and closing.
                if (Environment.isExternalStorageManager()) {
                    proceedToScan(true);
                } else {
                    logger.debug("Manager external storage permission not granted");
                    finish();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare_scan_virus);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_antivirus);
        configure.setBackClickListener(new ActionClickListener3(this, 0));
        configure.apply();

        scanAnimationView = findViewById(R.id.preparing_scan_view);

        scanAnimationView.bgImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_01);
        scanAnimationView.fgImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_02);

        TextView tvPreparingScan = findViewById(R.id.tv_title);
        tvPreparingScan.setText(R.string.loading);

        // Created before the recent-clean check so that onDestroy can always unregister it, even
        // after the early finish below.
        permissionRequester = new PermissionRequester(this, R.string.title_antivirus);
        permissionRequester.registerReceiver();

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // A missing value reads as 0, so the elapsed time becomes the whole epoch time and the
        // shortcut applies only if the configured interval is larger than that.
        long lastCleanThreatsTime = antivirusPrefs == null ? 0L : antivirusPrefs.getLong("last_clean_threats_time", 0L);
        // Example: with an interval of 3,600,000 ms and a clean recorded 600,000 ms ago, 600,000 <
        // 3,600,000, so the shortcut below may apply.
        boolean scannedRecently = (currentTimeMillis - lastCleanThreatsTime)
                < RemoteConfig.getInstance().getLong(0L, "ScanVirusInEntryInterval");
        if (scannedRecently) {
            SharedPreferences mainPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean alwaysOptimizeEnabled = mainPrefs != null && mainPrefs.getBoolean("always_optimize_enabled", false);
            // With always-optimize enabled, the scan still runs even when threats were cleaned
            // recently.
            if (!alwaysOptimizeEnabled) {
                Intent intent = new Intent(this, AntivirusMainActivity.class);
                startActivity(intent);
                finish();
                // Returning here skips the permission flow and the banner, so bannerAd stays null;
                // onPause, onResume and onDestroy all check for that.
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When this flag is set, the scan starts at once without asking for all-files access.
            if (DebugFlags.isFlagType15Enabled(this)) {
                proceedToScan(true);
            } else {
                try {
                    AdHelper.requestAllFilesAccess(this, REQUEST_CODE_GRANT_ACCESS_ALL_FILES_PERMISSION, true);
                    AdManager.getInstance().recordBackgroundTime();
                } catch (Exception e) {
                    // If the helper throws, the system settings page is opened with the same
                    // request code, so the result still arrives in onActivityResult, and a guide
                    // dialog is shown alongside it.
                    logger.error(null, e);
                    // Fall back to the system settings page for all files access
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(permissionIntent, REQUEST_CODE_GRANT_ACCESS_ALL_FILES_PERMISSION);
                    CommonGuideDialogActivity.startWithGuideType(3, this);
                    AdManager.getInstance().recordBackgroundTime();
                }
            }
        } else {
            if (permissionRequester.hasPermissions(storagePermissions)) {
                proceedToScan(true);
            } else {
                // The outcome of this request comes back through the CallbackDispatcher rather
                // than through onActivityResult.
                permissionRequester.startRequest(storagePermissions, new CallbackDispatcher(this, 0), false);
            }
        }

        ViewGroup viewBannerAdContainer = findViewById(R.id.v_banner_ad_container);
        // Built last, so the early-exit path above never creates a banner.
        bannerAd = AdManager.getInstance().createBannerPresenter(this, viewBannerAdContainer, "B_AntivirusPrepare");
    }

    public final void proceedToScan(boolean ready) {
        // A grant or denial that arrives after the activity has started finishing does nothing.
        if (isFinishing()) {
            return;
        }

        // false means access was refused, so the screen closes instead of scanning.
        if (ready) {
            scanAnimationView.post(new ScanAnimationRunnable(scanAnimationView));
            // This 8000 ms task is dropped by onDestroy if the activity is destroyed before it
            // fires.
            mainHandler.postDelayed(new androidx.activity.nvJULBLc_2(this, 7), 8 * 1000);
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Nulled after unregistering so nothing later reaches the released requester.
        permissionRequester.unregisterReceiver();
        permissionRequester = null;

        // Passing null removes every pending runnable and message, including the delayed step from
        // proceedToScan.
        mainHandler.removeCallbacksAndMessages(null);

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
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

        // The isFinishing check stops the next screen from being started while this one is already
        // closing.
        if (readyToOpenEngine && !isFinishing()) {
            Intent intent = new Intent(this, AntivirusEngineReadyActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
