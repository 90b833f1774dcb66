/*
 * Runs one of three jobs chosen by mode. Mode 0 starts a scan through the antivirus screen's
 * presenter, passing flag along. Mode 1 runs a whole scan on the presenter's scanner: it loads
 * ignored packages, adds risk cards for device settings and the clipboard, scans installed
 * non-system apps, adds safe cards where checks pass, and, when flag is set, scans storage and
 * waits for it to finish. It posts progress steps to the scanner's handler between stages. Any
 * other mode forwards flag to a toggle listener.
 */
package app.clean.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import antivirus.report.AntivirusIgnoreStore;
import antivirus.report.VirusScanner;
import app.clipboard2.ClipboardMonitor;
import app.telsara.model.TelsaRaPair;
import app.telsara.model.StorageType;
import app.player.ToggleListener;
import app.scan.CloudScanner;
import app.scan.FileScanListener;
import app.scan2.ScanPreferenceHelper;
import app.util.UiUtils;
import app.util2.AppUtils;
import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.SafetyThreatData;
import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import com.welvelix.thvideoplayer.RemotePlayController;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import model.IgnoreItem;
import results.ScanResults;
import cloudscan.ScanClient;
import scanengine.ScanEngineTask;
import analytics.Analytics;

/**
 * Runnable shared by several callers; {@code mode} selects the work done with {@code payload} and {@code flag}.
 */
public final class DialogController implements Runnable {
    public final int mode;
    public final boolean flag;
    /**
     * Its type depends on mode: AntivirusMainActivity for 0, AntivirusMainPresenter for 1,
     * otherwise a ToggleListener or null.
     */
    public final Object payload;

    /**
     * Fixes mode to 2, which reaches the default branch, so flag is handed to the listener.
     */
    public DialogController(ToggleListener payload, boolean flag) {
        this.mode = 2;
        this.flag = flag;
        this.payload = payload;
    }

    public DialogController(int mode, Object payload, boolean flag) {
        this.mode = mode;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int mode    = this.mode;
        boolean f   = this.flag;
        Object obj = payload;
        switch (mode) {
            // Flag is passed through unchanged as the startScan argument.
            case 0: {
                ((AntivirusMainActivity) obj).presenterDelegate.getPresenter().startScan(f);
            }
            break;
            // This branch sleeps and waits on a latch, so it blocks its thread; if that is the
            // thread behind vs.handler, the posted steps only run after run() returns.
            case 1: {

                VirusScanner vs      = ((AntivirusMainPresenter) obj).scanTask;
                Context ctx           = vs.context;
                List<IgnoreItem> ignored = AntivirusIgnoreStore.getInstance(
                        ctx).getIgnoredApps();
                // Each ignored package goes into seenItems, so the installed-package filter below
                // drops it from the app scan.
                for (IgnoreItem i : ignored) {
                    VirusScanner.LOG.debug("IgnoreApp: " + i.packageName);
                    vs.seenItems.add(i.packageName);
                }

                vs.handler.post(new androidx.activity.nvJULBLc_2(vs, 3));

                try {
                    // Pauses two seconds after posting the first step; an interrupt is logged and
                    // the scan goes on.
                    Thread.sleep(2000);
                } catch (InterruptedException interruptedException) {
                    AppUtils.log.error(null, interruptedException);
                }


                SharedPreferences prfs = ctx.getSharedPreferences("antivirus",
                        Context.MODE_PRIVATE);
                boolean enabled;
                // With no preferences object, real-time monitoring counts as enabled, matching the
                // getBoolean default.
                if (prfs == null) {
                    enabled = true;
                } else {
                    enabled = prfs.getBoolean("is_realtime_monitor_enabled", true);
                }

                final ArrayList<RiskThreatData> arr = vs.appResults;
                // Disabled monitoring adds a risk card; the matching safe card is added further
                // down only when it is enabled.
                if (!enabled) {

                    arr.add(new RiskThreatData(ctx.getString(R.string.text_realtime_protection),
                            ctx.getString(R.string.text_realtime_protection_details),
                            R.drawable.ic_vector_realtime_protection_risk, 0));
                }
                /* the monitor instance is obtained before its static state is checked */
                ClipboardMonitor.getInstance(ctx);
                // The clipboard risk card needs monitoring enabled and non-empty clip text; the
                // clean card below needs enabled and empty text, so a disabled monitor adds
                // neither.
                if (ClipboardMonitor.isEnabled() && !TextUtils.isEmpty(
                        ClipboardMonitor.getInstance(ctx).getPrimaryClipText())) {
                    arr.add(new RiskThreatData(ctx.getString(R.string.desc_clipboard_privacy),
                            ctx.getString(R.string.text_clipboard_privacy),
                            R.drawable.ic_vector_clipboard_risk, 1));
                    vs.handler.post(new androidx.room.nvJULBLc_2(vs, 4));
                }

                // The setting defaults to 0 when absent, so a device without it reports no
                // USB-debugging risk.
                if (Settings.Secure.getInt(ctx.getContentResolver(),
                        Settings.Global.ADB_ENABLED, 0) == 1) {
                    arr.add(new RiskThreatData(ctx.getString(R.string.title_threat_usb_debugging),
                            ctx.getString(R.string.desc_threat_usb_debugging),
                            R.drawable.ic_vector_realtime_protection_risk, 9));
                }

                vs.handler.post(new androidx.activity.ActivityTaskRunnable(vs, 4));

                // Signatures are requested with each package.
                List<PackageInfo> packageInfo = ctx.getPackageManager()
                        .getInstalledPackages(PackageManager.GET_SIGNATURES);
                for (int i = 0; i < packageInfo.size(); i++) {
                    PackageInfo pi = packageInfo.get(i);
                    // Drops system apps, this app itself and ignored packages.
                    if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                            || ctx.getPackageName().equalsIgnoreCase(pi.applicationInfo.packageName)
                            || vs.seenItems.contains(pi.packageName)) {
                        /* remove from list */
                        packageInfo.remove(pi);
                        // Steps back after a removal because the next element shifts into the
                        // current index; removing at index 2 moves index 3 to 2, and i-- then i++
                        // checks index 2 again.
                        i--;
                    }
                }

                ScanPreferenceHelper egn = vs.scanEngine;
                egn.scanManager.scanPackages(packageInfo,
                        vs.scanCallback);

                ScanResults res = vs.resultLists;
                // App risk is the number of virus threats plus app threats in the result lists,
                // read right after scanPackages returns; an event is logged only when it is above
                // zero.
                int appRisk = res.virusThreats.size() + res.appThreats.size();
                if (appRisk > 0) {
                    final Analytics inst = Analytics.getInstance();
                    final HashMap<String, Object> param = Analytics.EventParams.of(
                            "content_type", "app");
                    param.put("count", appRisk);
                    inst.logEvent("OTH_VirusDetected", param);
                }
                if (res.virusThreats.size() + res.appThreats.size()
                        <= 0) {
                    // The detail text counts every installed package, system apps included, not
                    // just the ones sent to the scanner.
                    SafetyThreatData noRiscData = new SafetyThreatData(
                            ctx.getString(R.string.text_no_viruses_detected),
                            ctx.getString(R.string.text_no_viruses_detected_details,
                                    ctx.getPackageManager()
                                            .getInstalledPackages(0)
                                            .size()),
                            R.drawable.ic_vector_no_viruses_detected, 4);
                    vs.unsafeFiles.add(noRiscData);
                }
                ClipboardMonitor.getInstance(ctx);
                if (ClipboardMonitor.isEnabled()
                        && TextUtils.isEmpty(ClipboardMonitor.getInstance(ctx).getPrimaryClipText())) {
                    SafetyThreatData clipData = new SafetyThreatData(
                            ctx.getString(R.string.text_clipboard_clean),
                            ctx.getString(R.string.text_clipboard_clean_details),
                            R.drawable.ic_vector_clipboard_clean, 5);
                    vs.unsafeFiles.add(clipData);
                }

                // Preferences are read again here; if the value has not changed since the first
                // read, exactly one of the risk and safe real-time cards is added.
                prfs = ctx.getSharedPreferences("antivirus",
                        Context.MODE_PRIVATE);
                if (prfs == null ? true
                        : prfs.getBoolean("is_realtime_monitor_enabled", true)) {
                    SafetyThreatData realProtect = new SafetyThreatData(
                            ctx.getString(R.string.text_realtime_scan_enabled),
                            ctx.getString(R.string.text_realtime_scan_enabled_details),
                            R.drawable.ic_vector_realtime_protection_safe, 7);
                    vs.unsafeFiles.add(realProtect);
                }

                // Only when flag is set are files on storage scanned; otherwise the scan ends
                // after apps and settings.
                if (f) {
                    vs.handler.post(new androidx.room.gngQmHsr_2(vs, 1));

                    List<String> paths = new ArrayList<>();
                    // Primary external storage is always scanned.
                    paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                    String extSd = null;
                    List<TelsaRaPair> loading = UiUtils.StorageVolumes.getVolumes();

                    // An SD card path is looked for only when more than one volume is reported,
                    // and only the first SdCard volume is taken.
                    if (loading.size() > 1) {
                        for (TelsaRaPair e : loading) {
                            if (e.listener == StorageType.SdCard) {
                                extSd = e.path;
                                break;
                            }
                        }
                    }
                    if (extSd != null) {
                        paths.add(extSd);
                    }

                    CloudScanner cScanner = egn.scanManager.thirdPartyScanner;
                    final ArrayList<clean.lib.common.avengine.model.ScanResult> l = new ArrayList<>();
                    // The latch starts at one and is handed to the listener; await below returns
                    // once its count reaches zero.
                    CountDownLatch latch = new CountDownLatch(1);
                    FileScanListener comListener = new FileScanListener(
                            cScanner,
                            vs.fileScanCallback, latch,
                            l);
                    ScanClient sClient = cScanner.client;
                    final ScanEngineTask res2 = new ScanEngineTask(sClient, comListener, paths);
                    // The storage scan runs on its own thread while this thread waits on the
                    // latch.
                    Thread scanner = new Thread(res2);
                    /* analysis and scan */
                    scanner.start();

                    try {
                        // On interrupt the wait ends early, and res.fileThreats is read as it stands.
                        latch.await();
                    } catch (InterruptedException e) {
                        CloudScanner.LOG.error(null, e);
                    }

                    // File risk comes from fileThreats in the same result lists and is logged
                    // under content type file when above zero.
                    int fileRisk = res.fileThreats.size();
                    if (fileRisk > 0) {
                        final Analytics inst = Analytics.getInstance();
                        final HashMap<String, Object> param1 = Analytics.EventParams.of(
                                "content_type", "file");
                        param1.put("count", fileRisk);
                        inst.logEvent("OTH_VirusDetected", param1);
                    }

                    vs.handler.post(new androidx.appcompat.widget.whhQzVhJ_2(vs, 5));
                }
                // This final step is posted whether or not the storage scan ran.
                vs.handler.post(new androidx.appcompat.widget.dxCNPHof_2(vs,
                        6));
            }
            break;
            default: {
                // The log line is written even when no listener is present.
                final String msg = StringFormatter.concat("pause: ", f);
                RemotePlayController.LOG.verbose(msg);
                ToggleListener lis = (ToggleListener) obj;
                // A null listener is skipped, so mode 2 with no listener only logs.
                if (lis != null) {
                    lis.onToggled(f);
                }
            }
            break;
        }
    }
}
