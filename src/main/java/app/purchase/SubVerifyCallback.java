/*
 * Holds the presenter and the view captured at purchase time for the subscription purchase-query
 * listener.
 */
package app.purchase;

import app.content.ContentView;

import app.license.PurchaseController;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

public final class SubVerifyCallback implements PurchaseController.PurchaseQueryListener {
    public final LicenseUpgradePresenter presenter;
    public final ContentView view;

    public SubVerifyCallback(LicenseUpgradePresenter presenter, ContentView view) {
        this.presenter = presenter;
        this.view = view;
    }
}
