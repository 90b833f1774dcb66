/*
 * Handles the billing client's connection callbacks for an IabManager, recording the setup result
 * in its iabClientState and then serving requests queued before the connection was ready. On
 * failure, the pending inventory callback and the pending price query each learn the reason
 * through tasks posted to the manager's main handler; on success, the price query runs first and
 * then the inventory query.
 */
package app.license;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

import app.core.Logger2;
import app.permission.guide2.GuideActionRunnable;
import app.permission.guide2.PermissionActionTask;
import com.android.billingclient.api.BillingClientStateListener;

public final class BillingSetupListener implements BillingClientStateListener {

    public final IabManager controller;

    public BillingSetupListener(IabManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onBillingServiceDisconnected() {

        // Only logged; the state and any pending callbacks stay as they are.
        IabManager.logger.debug("The BillingService is Disconnected.");
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Logger2 logger = IabManager.logger;
        logger.info("Setup finished.");

        int billingResultCode = billingResult.getResponseCode();
        if (billingResultCode != BillingResponseCode.OK) {

            logger.error("Problem setting up in-app billing: "
                    + billingResultCode, null);
            controller.iabClientState = IabManager.IabClientState.SetupFailed;

            // E.g. BILLING_UNAVAILABLE gives BillingUnavailable, while any code other than the two
            // named ones gives Misc.
            IabManager.FailureReason error;
            if (billingResultCode == BillingResponseCode.BILLING_UNAVAILABLE) {
                error = IabManager.FailureReason.BillingUnavailable;
            } else if (billingResultCode == BillingResponseCode.SERVICE_UNAVAILABLE) {
                error = IabManager.FailureReason.ServiceUnavailable;
            } else {
                error = IabManager.FailureReason.Misc;
            }

            IabManager.QueryInventoryCallback listener = controller.pendingInventoryCallback;
            // On failure the callback is posted but not cleared from the manager.
            if (listener != null) {
                controller.mainHandler.post(new PermissionActionTask(5, listener, error));
            }

            if (controller.priceQueryItems != null && controller.priceQueryCallback != null) {
                controller.mainHandler.post(new GuideActionRunnable(5, this, error));
            }

            return;
        }
        // An OK result with no client returns without changing the state or running queued
        // requests.
        if (controller.billingClient == null) {
            return;
        }
        controller.iabClientState = IabManager.IabClientState.SetupSucceeded;

        if (controller.priceQueryItems != null && controller.priceQueryCallback != null) {
            logger.debug("To Query Multiple Iab Products Price");
            controller.queryPrices(controller.priceQueryItems, controller.priceQueryCallback);
        }

        IabManager.QueryInventoryCallback listener = controller.pendingInventoryCallback;
        if (listener != null) {
            controller.queryInventory(listener);
            // Cleared after the query is started so a later setup does not run the same callback
            // again.
            controller.pendingInventoryCallback = null;
        }
    }
}
