/*
 * Handles a choice from a threat's action popup by handing the threat to the main activity's
 * presenter. Item 1 removes the threat, item 2 processes it, and any other item id is ignored. The
 * presenter is fetched at click time and cast to ThreatActionPresenter, so the main activity's
 * presenter must implement it.
 */
package clean.lib.antivirus.ui.activity;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;

import contract.ThreatActionPresenter;

import app.widgets.ActionPopup;

public final class ThreatActionListener2 implements ActionPopup.ActionPopupListener {
    public final AntivirusMainActivity.MainActivityRef owner;
    public final ThreatData threatData;

    /**
     * Accepts a RiskThreatData but stores it as ThreatData, the type passed to the presenter
     * calls.
     */
    public ThreatActionListener2(AntivirusMainActivity.MainActivityRef owner, RiskThreatData threatData) {
        this.owner = owner;
        this.threatData = threatData;
    }

    @Override
    public final void onItemClick(ActionPopup.ActionItem actionItem) {
        int i = actionItem.itemId;
        ThreatData threatData2 = this.threatData;
        AntivirusMainActivity.MainActivityRef ref = this.owner;
        if (i == 1) {
            ((ThreatActionPresenter) ref.activity.presenterDelegate.getPresenter()).removeThreat(threatData2);
        } else if (i == 2) {
            ((ThreatActionPresenter) ref.activity.presenterDelegate.getPresenter()).processThreat(threatData2);
        }
    }
}
