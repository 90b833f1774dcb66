/*
 * One Runnable serves many screens: the constructor's kind chooses the branch of run and the type
 * target is cast to. A mismatched pair fails with a ClassCastException, and an unknown kind
 * throws. Branches that touch views need the main thread. The screenshot branch instead does its
 * file work in place and hands its result to the main thread through the presenter's handler.
 * collectScreenshots is the only helper, and only that listing uses it.
 */
package androidx.appcompat.widget;

import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import speedtestcore.SpeedTestState;
import speedtest.SpeedTestCountdown;
import miberia.BrowserDataView;
import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import android.os.SystemClock;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.format.DateFormat;

import antivirus.report.AntivirusIgnoreStore;
import antivirus.report.VirusScanner;
import antiviruscontract.AntivirusMainView;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;

import app.database.DatabaseHelper;
import app.dialog.AppOpenAdTimer;
import app.dialog.AppOpenAdTimerCallback;
import app.dialog.LandingAdListener;
import app.dialog.LandingAdTimer;
import app.debug.DebugActionCallback;
import app.titlebar.ActivityOverlay;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import app.screenshot.ScreenshotAdapter;

import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import clean.lib.mireria.ui.activity.CleanJunkActivity;
import clean.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import clean.lib.screenshotclean.model.Screenshot;
import clean.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import com.velvotra.core.AdManager;

import contract.ScreenshotMainView;

import db.BaseDao;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import screenshots.RecycleBinManager;

/**
 * Background step shared by several screens: kind picks the step and the type target is cast to.
 */
public final class dxCNPHof_2 implements Runnable {
    public final Object target;
    public final int kind;

    public dxCNPHof_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                // The antivirus scan is over: the screen lists what it found.
                VirusScanner scanner = (VirusScanner) this.target;
                // No listener means no screen to report to, so the step ends quietly. A null view
                // likewise skips the update.
                if (scanner.listener == null) {
                    return;
                }
                AntivirusMainView view = (AntivirusMainView) ((AntivirusMainPresenter.ScanListener) scanner.listener).presenter.view;
                if (view != null) {
                    view.onScanCompleted(scanner.resultLists);
                }
                return;
            }
            case 19: {
                // A tick of the speed test's download: the bytes read since the last tick give
                // the current download speed, in bytes per second.
                NetworkSpeedTestPresenter presenter = ((SpeedTestCountdown) this.target).presenter;
                BrowserDataView view = (BrowserDataView) presenter.view;
                SpeedTestState state = presenter.speedTestState;
                long now = SystemClock.elapsedRealtime();
                // The first tick measures from the download start and later ticks from the
                // previous tick, since lastSampleTime stays zero until a tick sets it.
                long since = state.lastSampleTime == 0 ? state.downloadStartTime : state.lastSampleTime;
                long bytes = state.downloadedBytes - state.lastSampleBytes;
                // The sample marks advance even with no view, so the next tick still measures only
                // its own interval.
                state.lastSampleTime = now;
                state.lastSampleBytes = state.downloadedBytes;
                state.downloadSampleCount++;
                if (view != null) {
                    // Example: 500,000 new bytes over 250 ms give 500,000 * 1000 / 250 = 2,000,000
                    // bytes per second. Math.max keeps two ticks in the same millisecond from
                    // dividing by zero.
                    view.selectItemById(bytes * 1000L / Math.max(1L, now - since));
                }
                return;
            }
            case 20: {
                // The traffic list was sorted again: it is shown from its first row.
                ((NetworkTrafficMainActivity) this.target).recyclerView.scrollToPosition(0);
                return;
            }
            case 8: {
                // The app found by the realtime scan goes on the ignore list, stamped with the time.
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
                BaseDao dao = AntivirusIgnoreStore.getInstance(activity).dbHelper;
                // The timestamp is taken when this step runs, in wall-clock milliseconds, and the
                // insert's returned row id is not used.
                ContentValues values = new ContentValues();
                values.put("package_name", activity.scanResult.packageName);
                values.put("timestamp", System.currentTimeMillis());
                ((DatabaseHelper) dao.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values);
                return;
            }
            case 21: {
                // Lists the screenshots of the screenshot folders, newest first, in one group per
                // day, and hands them to the screen on the main thread.
                ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) this.target;
                // Files are listed and image bounds decoded on the calling thread. Only the
                // hand-off to the view goes through mainHandler.
                ArrayList<Screenshot> screenshots = new ArrayList<>();
                String dirName = RecycleBinManager.screenshotsDirName;
                // DCIM is scanned before Pictures, each in its folder named by screenshotsDirName.
                // A missing or unreadable folder adds nothing.
                collectScreenshots(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName), screenshots);
                collectScreenshots(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName), screenshots);
                // Newest first, by the time taken (the time added when that is unknown).
                screenshots.sort((first, second) -> Long.compare(second.getDateTaken(), first.getDateTaken()));
                // A LinkedHashMap keeps groups in first-seen order, which after the sort is newest
                // day first.
                LinkedHashMap<String, ScreenshotAdapter> groups = new LinkedHashMap<>();
                long totalSize = 0;
                for (Screenshot screenshot : screenshots) {
                    // The pattern comes from the default locale, giving a localized year, month
                    // and day. The formatted day string is the group key, so screenshots from the
                    // same day share one group.
                    String day = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMd");
                    String name = DateFormat.format(day, screenshot.getDateTaken()).toString();
                    ScreenshotAdapter group = groups.get(name);
                    if (group == null) {
                        group = new ScreenshotAdapter(name);
                        groups.put(name, group);
                    }
                    group.screenshots.add(screenshot);
                    // The total counts every listed file, across all groups.
                    totalSize += screenshot.size;
                }
                // Copied into final locals so the posted lambda captures values fixed at this
                // point.
                final long size = totalSize;
                final List<ScreenshotAdapter> sections = new ArrayList<>(groups.values());
                presenter.mainHandler.post(() -> {
                    ScreenshotMainView view = (ScreenshotMainView) presenter.view;
                    // The view is read when the post runs, so a screen detached in the meantime
                    // receives nothing.
                    if (view != null) {
                        view.showScreenshots(size, sections);
                    }
                });
                return;
            }
            case 11:
                // Shortly after the backup manager opens the unknown-sources page, a guide tells
                // the user to turn on its one switch.
                CommonGuideDialogActivity.startWithGuideType(4, (AppBackupManagerActivity) this.target);
                return;
            case 14: {
                // After the junk clean's check mark, the result page follows the interstitial ad
                // (or comes at once when none is shown).
                CleanJunkActivity activity = (CleanJunkActivity) this.target;
                // The deferred lambda reads resultInfo, tracker and okImageView when it runs, not
                // when it is queued.
                activity.runAfterInterstitialAd(() -> activity.showPreview(1, activity.resultInfo, activity.tracker,
                        activity.okImageView, 0));
                return;
            }
            case 22: {
                // The browser's first start points at the bookmark button: a long press there
                // lists the bookmarks. Got it (or a long press) closes the tip and stores that it
                // was shown.
                WebBrowserActivity activity = (WebBrowserActivity) this.target;
                // The tip is anchored to the bookmark button, and the activity keeps a reference
                // to it in guideTip.
                ActivityOverlay overlay = new ActivityOverlay(activity);
                overlay.setTargetView(activity.bottomBar.bookmarkButton);
                overlay.message = activity.getString(fileexplorer.filemanager.ds.R.string.tip_long_press_bookmark);
                overlay.callback = new DebugActionCallback(activity, 0);
                activity.guideTip = overlay;
                ActivityOverlay.show(overlay, activity, false);
                return;
            }
            case 13: {
                // After the empty-folder clean's check mark, the result page follows the
                // interstitial ad (or comes at once when none is shown).
                CleanEmptyFolderActivity activity = (CleanEmptyFolderActivity) this.target;
                // As with kind 14, the activity's fields are read when the lambda runs, not when
                // it is queued.
                activity.runAfterInterstitialAd(() -> activity.showPreview(10, activity.resultInfo, activity.pageTracker,
                        activity.okIcon, 0));
                return;
            }
            case 16: {
                // The app-open ad came in time: it shows over the back-to-front landing, which
                // closes when the ad does (or fails to show).
                AppOpenAdTimer timer = (AppOpenAdTimer) this.target;
                // A finishing activity gets no ad, and with no callback made, nothing in this step
                // closes the landing.
                if (!timer.activity.isFinishing()) {
                    AdManager.getInstance().showAppOpenAd(timer.activity, "O_AppBackToFront", new AppOpenAdTimerCallback(timer));
                }
                return;
            }
            case 17: {
                // The app-open interstitial came in time: it shows over the landing, which goes
                // on when the ad closes (or fails to show).
                LandingAdTimer timer = (LandingAdTimer) this.target;
                // Same guard as kind 16: a finishing landing shows no interstitial, and no
                // LandingAdListener is made.
                if (!timer.activity.isFinishing()) {
                    AdManager.getInstance().showInterstitialAd(timer.activity, "I_AppOpen", new LandingAdListener(timer));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    private static void collectScreenshots(File dir, List<Screenshot> screenshots) {
        // listFiles returns null when the folder is missing or unreadable, which ends the scan for
        // that folder.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Extensions are matched on a name lower-cased with Locale.ROOT, so IMG.PNG and
            // shot.Jpeg both count. Only plain files are taken, and subfolders are not entered.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".webp"))) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, giving width and height without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // The last-modified time fills both time fields of the Screenshot, and the path's
                // hashCode serves as its id.
                long time = file.lastModified();
                screenshots.add(new Screenshot(file.getAbsolutePath().hashCode(), file.getAbsolutePath(), file.length(),
                        file.getName(), time, time, file.getName(), options.outWidth, options.outHeight));
            }
        }
    }
}
