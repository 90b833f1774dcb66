/*
 * Presenter calls behind the antivirus scan screen: starting a scan, fresh or not, and cancelling
 * its tasks. Then there is one call for each action the screen offers on a listed threat, such as
 * removing it, deleting its file, enabling realtime monitoring or clearing the clipboard.
 */
package contract;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;

import presenter.BasePresenter;

/**
 * The antivirus scan screen's presenter: the scan, and what the screen does with each threat it
 * lists.
 */
public interface ThreatActionPresenter extends BasePresenter {
    void startScan(boolean fresh);

    void cancelTasks();

    void checkUninstallThreat();

    void refreshList(RiskThreatData data);

    void removeThreat(ThreatData data);

    /** Ignores the threat from now on and takes it off the list. */
    void processThreat(ThreatData data);

    /** Opens the uninstall of the risky app. */
    void showThreatDetail(RiskThreatData data);

    void deleteThreatFile(ThreatData data);

    void enableRealtimeMonitor(RiskThreatData data);

    void clearClipboard(RiskThreatData data);

    void recordRiskIssueCount(int count);
}
