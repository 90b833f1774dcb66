package clean.lib.antivirus.ui.activity;

import contract.ThreatActionPresenter;
import app.widgets.ActionPopup;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;

/**
 * Handles action popup item clicks for a single threat.
 */
public final class ThreatActionListener implements ActionPopup.ActionPopupListener {
    public final ThreatData threat;
    /**
     * mainActivity is read at click time, so the action goes to whatever activity the reference
     * holds then.
     */
    public final AntivirusMainActivity.MainActivityRef owner;

    public ThreatActionListener(AntivirusMainActivity.MainActivityRef owner, RiskThreatData threat) {
        this.owner = owner;
        this.threat = threat;
    }

    @Override
    public final void onItemClick(ActionPopup.ActionItem item) {
        // Only item id 1 (uninstall) is handled. Other ids are ignored. The presenter must
        // implement ThreatActionPresenter.
        if (item.itemId == 1) {
            ((ThreatActionPresenter) owner.activity.presenterDelegate.getPresenter()).showThreatDetail((RiskThreatData) threat);
        }
    }
}
