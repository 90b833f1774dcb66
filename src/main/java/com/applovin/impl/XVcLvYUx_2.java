/*
 * A Runnable carrying a licence check's result: the LicenseManager, the change kind, a paused
 * product id and a maybe-expired flag. When it runs, it reads the manager's listener as a
 * BillingSetupCallback. When that callback asked for a view update and its presenter has a view,
 * it ends the refresh state and shows the matching outcome.
 */
package com.applovin.impl;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.content.ContentView;
import app.license.LicenseManager;
import license.model.LicenseChange;

/**
 * Hands the outcome of a licence check to the upgrade screen on the main thread: the refreshing
 * dialog closes, a new Pro licence shows the upgraded state, and a paused subscription or a lost
 * licence is reported.
 */
public final class XVcLvYUx_2 implements Runnable {
    public final LicenseManager manager;
    public final LicenseChange change;
    public final String pausedProductId;
    public final boolean maybeExpired;

    public XVcLvYUx_2(LicenseManager manager, LicenseChange change, String pausedProductId, boolean maybeExpired) {
        this.manager = manager;
        this.change = change;
        this.pausedProductId = pausedProductId;
        this.maybeExpired = maybeExpired;
    }

    @Override
    public void run() {
        // The cast requires the manager's listener to be a BillingSetupCallback; any other type
        // throws ClassCastException.
        LicenseUpgradePresenter.BillingSetupCallback listener = (LicenseUpgradePresenter.BillingSetupCallback) manager.listener;
        // Like the status results, nothing reaches a screen that did not ask for an update.
        if (!listener.updateView) {
            return;
        }
        ContentView view = (ContentView) listener.presenter.view;
        if (view == null) {
            return;
        }
        // showSuccess runs for every outcome, before the change is looked at.
        view.showSuccess();
        // An upgrade or changed Pro data wins over a paused product, and a paused product wins
        // over a downgrade; any other change shows only success.
        if (change == LicenseChange.Upgrade || change == LicenseChange.ProDataChange) {
            view.refresh();
        } else if (pausedProductId != null) {
            // State 4 offers to resume the paused subscription.
            view.showError(4, pausedProductId);
        } else if (change == LicenseChange.Downgrade) {
            view.showError(0, null);
        }
    }
}
