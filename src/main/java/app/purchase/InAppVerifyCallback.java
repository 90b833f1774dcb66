/*
 * Carries the presenter, the view and the purchase's token, product id and order id for the in-app
 * purchase-info listener. The constructor takes the strings in the order token, product id, order
 * id.
 */
package app.purchase;

import app.content.ContentView;

import app.license.PurchaseController;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

public final class InAppVerifyCallback implements PurchaseController.InAppInfoListener {
    public final String orderId;
    public final LicenseUpgradePresenter presenter;
    public final String productId;
    public final String purchaseToken;
    public final ContentView view;

    public InAppVerifyCallback(LicenseUpgradePresenter licenseUpgradePresenter, String str, String str2, String str3, ContentView licenseUpgradeView) {
        this.presenter = licenseUpgradePresenter;
        this.purchaseToken = str;
        this.productId = str2;
        this.orderId = str3;
        this.view = licenseUpgradeView;
    }
}
