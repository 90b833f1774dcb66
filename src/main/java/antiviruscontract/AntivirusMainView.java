/*
 * Lists what a scan presenter asks of the screen. It can start the progress and shield animations,
 * mark the start of each scan item, and pass per-item progress both as a bar value and as a
 * displayed number. It can also show the path being scanned, remove or act on threats, and hand
 * over the final results.
 */
package antiviruscontract;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;

import mvp.BaseView;

import results.ScanResults;

/**
 * The virus scan screen as its presenter and the scan's progress callbacks drive it: the progress
 * bar and the four scan items (apps, viruses, malware, files), the threat list and its actions.
 */
public interface AntivirusMainView extends BaseView {
    void startProgressAnimator();

    void startShieldRotation();

    void updateProgressDisplay(int progress);

    void onVirusScanStarted();

    void onMalwareScanStarted();

    void onFileScanStarted();

    void updateAppScanProgress(int progress);

    /**
     * Takes a count of threats, not a progress value.
     */
    void updateThreatIcons(int threatCount);

    void updateVirusScanProgress(int progress);

    void updateMalwareScanProgress(int progress);

    void setFileProgressValue(int progress);

    /**
     * Receives the path of the file being scanned, for display during the file scan.
     */
    void showScanningPath(String path);

    void setMalwareProgressNum(int progress);

    void setAppProgressNum(int progress);

    void setVirusProgressNum(int progress);

    void setFileProgressNum(int progress);

    /**
     * Called once a threat is dealt with, so it leaves the threat list.
     */
    void removeThreat(ThreatData threat);

    void openUsbDebuggingSettings();

    void uninstallRiskApp(RiskThreatData risk);

    void onScanCompleted(ScanResults results);
}
