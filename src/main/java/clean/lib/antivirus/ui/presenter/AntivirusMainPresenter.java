/*
 * Handles the main antivirus screen. startScan builds a VirusScanner with a ScanListener and
 * starts a DialogController on a new thread. cancelTasks raises cancel flags on both the scanner
 * and its cloud ScanClient. The other methods act on a single threat: the uninstall check, file
 * deletion, the realtime-monitor preference, clipboard clearing, background processing and the
 * risk count. Most of these end by removing the threat from the view. currentThreat is set by
 * showThreatDetail and read by checkUninstallThreat, and every method returns early while no view
 * is attached.
 */
package clean.lib.antivirus.ui.presenter;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import mvp.BasePresenter2;
import antivirus.report.AntivirusIgnoreStore;
import business.ScanOptions;
import antivirus.report.VirusScanner;
import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;
import app.clipboard2.ClipboardMonitor;
import antiviruscontract.AntivirusMainView;
import contract.ThreatActionPresenter;
import app.core.Logger2;
import app.clean.ui.DialogController;
import app.scan.CloudScanner;
import cloudscan.ScanClient;
import app.util.DeviceUtils;

import java.io.File;

/**
 * Antivirus scanning screen presenter class.
 *
 */
public class AntivirusMainPresenter extends BasePresenter2<AntivirusMainView> implements ThreatActionPresenter {

    public static final Logger2 logger = Logger2.forClass(AntivirusMainPresenter.class);

    /**
     * This is null until showThreatDetail runs, and until then checkUninstallThreat does nothing.
     */
    public ThreatData currentThreat;
    public VirusScanner scanTask;

    /**
     * Each listener carries its own ScanOptions, built from the fresh flag of the startScan call
     * that created it.
     */
    public final class ScanListener implements VirusScanner.ScanListener {
        public final ScanOptions options;
        public final AntivirusMainPresenter presenter = AntivirusMainPresenter.this;

        public ScanListener(boolean fresh) {
            this.options = new ScanOptions(fresh);
        }

    }

    @Override
    public final void startScan(boolean fresh) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return; // Suppress spawning tasks till we are in the attached state
        }
        // The new scanner replaces any earlier scanTask reference, so cancelTasks reaches only the
        // latest scan.
        scanTask = new VirusScanner(view.getContext());
        scanTask.listener = new ScanListener(fresh);
        // The remaining work runs on a new thread through DialogController, which gets this
        // presenter and the fresh flag, so startScan returns at once.
        new Thread(new DialogController(1, AntivirusMainPresenter.this, fresh)).start();

    }

    @Override
    public final void cancelTasks() {
        if (scanTask != null) {
            // The listener is cleared first, so a scan that is still winding down has no listener
            // to report to.
            scanTask.listener = null;
            // Cancelling needs two flags: one on the task and one on the cloud scan client.
            scanTask.canceled = true;
            // Stop the engine behind the running scan
            ScanClient scanEngine = scanTask.scanEngine.scanManager.thirdPartyScanner.client;
            CloudScanner.LOG.debug("==> cancel");
            scanEngine.canceled = true;
            // Dropping the reference makes a second cancelTasks call do nothing.
            scanTask = null;
        }
    }

    @Override
    public final void checkUninstallThreat() {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        ThreatData threat = currentThreat;
        // A null threat, or one with a null or empty title, is skipped.
        if (threat != null && !TextUtils.isEmpty(threat.title)) {
            logger.debug("==> currentUninstallThreatData is not null");
            // The threat's title holds the package name of the app to uninstall
            if (!DeviceUtils.isAppInstalled(view.getContext(), currentThreat.title)) {
                // The threat leaves the list only once the package is no longer installed; if the
                // uninstall opened by showThreatDetail did not happen, it stays.
                view.removeThreat(currentThreat);
            }
        }
    }

    @Override
    public final void refreshList(RiskThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        // The data argument is not used; this call only asks the view to open the USB debugging
        // settings.
        view.openUsbDebuggingSettings();
    }

    @Override
    public final void removeThreat(ThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        view.removeThreat(data);
    }

    @Override
    public final void processThreat(ThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }

        // The threat is processed on a new thread, and it is removed from the view straight away
        // without waiting for that work.
        new Thread(new androidx.work.impl.OcRIrQdF_2(1, view, data)).start();
        view.removeThreat(data);
    }

    @Override
    public final void showThreatDetail(RiskThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        this.currentThreat = data;
        view.uninstallRiskApp(data);
    }

    @Override
    public final void deleteThreatFile(ThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        // The title is treated as a file path. If delete returns false, for example because the
        // file is missing, the threat stays listed.
        if (new File(data.title).delete()) {
            view.removeThreat(data);
        }
    }

    @Override
    public final void enableRealtimeMonitor(RiskThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        SharedPreferences prefs = view.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        //enable realtime monitor
        SharedPreferences.Editor editor = null;
        // Both null checks guard the write; if either one fails, the flag is not set but the
        // threat is still removed.
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putBoolean("is_realtime_monitor_enabled", true);
            // apply writes in the background, so the threat is removed without waiting for the
            // preference to reach storage.
            editor.apply();
        }

        view.removeThreat(data);
    }

    @Override
    public final void clearClipboard(RiskThreatData data) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        ClipboardMonitor clipboardmonitor = ClipboardMonitor.getInstance(view.getContext());
        // Replace the current clip with an empty one
        ClipData clip = ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null);
        clipboardmonitor.clipboardManager.setPrimaryClip(clip);
        view.removeThreat(data);
    }

    @Override
    public final void recordRiskIssueCount(int count) {
        AntivirusMainView view = this.view;
        if (view == null) {
            return;
        }
        AntivirusIgnoreStore store = AntivirusIgnoreStore.getInstance(view.getContext());
        Context context = store.context;
        // The count goes under the key "RiskIssueCount", using the store's own context rather than
        // the view's.
        store.reportLogger.putInt(context, count, "RiskIssueCount");
    }
}
