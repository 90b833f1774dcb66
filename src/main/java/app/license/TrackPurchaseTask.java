/*
 * Runnable that reports one purchase through the controller's iabHelper and, when that call
 * returns true, stores is_user_purchase_tracked in the controller's profile.
 */
package app.license;

import app.billing.BillingException;
import app.purchase.EmptyVerifyCallback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.io.IOException;

public final class TrackPurchaseTask implements Runnable {
    public final int payType;
    public final String orderId;
    public final String payKey;
    public final String email;
    public final PurchaseController.PurchaseQueryListener callback;
    public final PurchaseController host;

    /**
     * email is always null for tasks built with this constructor.
     */
    public TrackPurchaseTask(app.license.PurchaseController host, int payType, String orderId, String payKey, EmptyVerifyCallback callback) {
        this.host = host;
        this.payType = payType;
        this.orderId = orderId;
        this.payKey = payKey;
        this.email = null;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PurchaseController host = this.host;
        PurchaseController.PurchaseQueryListener callback = this.callback;
        try {
            // Exceptions are caught and logged rather than rethrown, and a false result stores
            // nothing, so either way the tracked flag stays unchanged; callback is only tested for
            // null, and that test decides whether the presenter's logger also records the outcome.
            boolean result = host.iabHelper.trackPurchase(this.payType, this.orderId, this.payKey, this.email);
            if (result) {
                host.profile.putBoolean(host.context, "is_user_purchase_tracked", true);
            }
            if (callback != null) {
                LicenseUpgradePresenter.logger.debug("==> Track user purchase success");
            }
        } catch (BillingException e) {
            PurchaseController.logger.error("Failed to track purchase with error ", e);
            if (callback != null) {
                LicenseUpgradePresenter.logger.error("==> Track user purchase failed", null);
            }
        } catch (IOException e) {
            PurchaseController.logger.error("failed to track purchase for network io error ", e);
            if (callback != null) {
                LicenseUpgradePresenter.logger.error("==> Track user purchase failed", null);
            }
        }
    }
}
