/*
 * Handles the result of a subscription purchase for the upgrade presenter. It shows errors on the
 * view and sends analytics events under the sub event names. On success it checks order id,
 * product id and token, then closes the view, saves the order and resets the tracked flag. It then
 * starts a tracking thread and an async user-purchase query whose result goes to a
 * SubVerifyCallback. Both callbacks do nothing when the presenter has no view.
 */
package app.purchase;

import app.clean.ui.StringFormatter;

import app.content.ContentView;

import app.core.Logger2;

import app.license.IabManager;
import app.license.ListenerHolder;
import app.license.PurchaseController;
import app.license.TrackPurchaseTask;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.HashMap;

import license.model.PurchaseError;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.PurchaseIdExtractor;

import analytics.Analytics;



import app.util2.CollectionUtils2;

public final class SubPurchaseListener implements IabManager.PurchaseListener {
    public final LicenseUpgradePresenter presenter;

    public SubPurchaseListener(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPurchaseError(int errorCode) {
        LicenseUpgradePresenter licenseUpgradePresenter = this.presenter;
        ContentView view = (ContentView) licenseUpgradePresenter.view;
        if (view == null) {
            return;
        }
        // Code 7 shows AlreadyPurchased and any other code except 1 shows PaymentCancelled. Code 1
        // shows nothing on the view but is still reported in both events below.
        if (errorCode == 7) {
            view.showItem(PurchaseError.AlreadyPurchased);
        } else if (errorCode != 1) {
            view.showItem(PurchaseError.PaymentCancelled);
        }
        // Each failure sends a result event with the raw code as its reason, and an IAP_Failed
        // event with type "subs", for example "IapFailed(3)".
        Analytics analytics = Analytics.getInstance();
        HashMap resultParams = StringFormatter.mapOf("result", "failure");
        resultParams.put("reason", String.valueOf(errorCode));
        analytics.trackEvent("iab_sub_pay_result", resultParams);
        Analytics failedAnalytics = Analytics.getInstance();
        HashMap failedParams = new HashMap<>();
        failedParams.put("purchase_scene", licenseUpgradePresenter.purchaseScene);
        failedParams.put("purchase_type", "subs");
        failedParams.put("purchase_failed_reason", "IapFailed(" + errorCode + ")");
        failedAnalytics.trackEvent("IAP_Failed", failedParams);
    }

    @Override
    public final void onPurchaseSuccess(Purchase purchase) {
        LicenseUpgradePresenter licenseUpgradePresenter = this.presenter;
        ContentView view = (ContentView) licenseUpgradePresenter.view;
        if (view == null) {
            return;
        }
        // The completion event is sent before the ids are checked, so it also fires for purchases
        // later reported as invalid_pay_info.
        Analytics analytics = Analytics.getInstance();
        HashMap completeParams = new HashMap<>();
        completeParams.put("where", "from_upgrade_sub");
        analytics.trackEvent("iab_sub_pay_complete", completeParams);
        String orderId = purchase.getOrderId();
        String productId = PurchaseIdExtractor.extractProductId(purchase);
        String purchaseToken = purchase.getPurchaseToken();
        // A missing order id, product id or token sends the else branch's invalid_pay_info event
        // and shows Other.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(purchaseToken)) {
            Analytics resultAnalytics = Analytics.getInstance();
            HashMap resultParams = new HashMap<>();
            resultParams.put("result", "success");
            resultAnalytics.trackEvent("iab_sub_pay_result", resultParams);
            Logger2 logger = LicenseUpgradePresenter.logger;
            // The second debug line writes the purchase's whole original JSON to the log.
            logger.debug("==> IAB SUB PAY SUCCESSFULLY");
            logger.debug("==> handleIabProSubPurchaseInfo " + purchase.getOriginalJson());
            String orderId2 = purchase.getOrderId();
            String productId2 = PurchaseIdExtractor.extractProductId(purchase);
            String purchaseToken2 = purchase.getPurchaseToken();
            // If the ids read again here are empty, nothing is saved or started and no error is
            // shown.
            if (!TextUtils.isEmpty(orderId2) && !TextUtils.isEmpty(productId2) && !TextUtils.isEmpty(purchaseToken2)) {
                // Only a non-null view is required here; unlike the in-app flow, its context is
                // not checked.
                ContentView currentView = (ContentView) licenseUpgradePresenter.view;
                if (currentView != null) {
                    currentView.close();
                    PurchaseController purchaseController = licenseUpgradePresenter.productParser;
                    String backupOrderInfo = productId2 + "|" + purchaseToken2;
                    Context context = purchaseController.context;
                    // The backup entry joins product id and token with a bar, for example
                    // "sub_1|tok", under a key separate from the in-app one.
                    purchaseController.profile.putString(context, "backup_pro_subs_order_info", backupOrderInfo);
                    PurchaseController purchaseController2 = licenseUpgradePresenter.productParser;
                    JSONObject object = new JSONObject();
                    // The JSON record goes under the same pro_inapp_order_info key the in-app
                    // listener writes, so the key holds whichever flow saved last. A JSON failure
                    // is only logged, and the later steps still run.
                    try {
                        object.put("order_id", orderId2);
                        object.put("iab_product_item_id", productId2);
                        object.put("payment_id", purchaseToken2);
                        purchaseController2.profile.putString(purchaseController2.context, "pro_inapp_order_info", object.toString());
                    } catch (JSONException e) {
                        PurchaseController.logger.error(null, e);
                    }
                    PurchaseController purchaseController3 = licenseUpgradePresenter.productParser;
                    Context context1 = purchaseController3.context;
                    // The purchase is marked as not yet tracked before the tracking thread is
                    // started.
                    purchaseController3.profile.putBoolean(context1, "is_user_purchase_tracked", false);
                    PurchaseController purchaseController4 = licenseUpgradePresenter.productParser;
                    ListenerHolder.hasListener();
                    EmptyVerifyCallback trackCallback = new EmptyVerifyCallback();
                    // Tracking runs on a new thread with the value 2 and an EmptyVerifyCallback,
                    // while the result of ListenerHolder.hasListener is not used.
                    new Thread(new TrackPurchaseTask(purchaseController4, 2, orderId2, purchaseToken2, trackCallback)).start();
                    PurchaseController purchaseController5 = licenseUpgradePresenter.productParser;
                    String packageName = purchase.getPackageName();
                    String purchaseToken3 = purchase.getPurchaseToken();
                    SubVerifyCallback verifyCallback = new SubVerifyCallback(licenseUpgradePresenter, currentView);
                    PurchaseController.QueryUserPurchaseTask queryTask = new PurchaseController.QueryUserPurchaseTask(
                            purchaseController5.context, packageName, productId2, purchaseToken3);
                    // The listener is set on the task before it is executed, so the query result
                    // can reach the SubVerifyCallback.
                    queryTask.listener = verifyCallback;
                    CollectionUtils2.executeTask(queryTask, new Void[0]);
                }
            }
        } else {
            Analytics.getInstance()
                    .trackEvent("iab_sub_pay_result",
                    Analytics.EventParams.of("result", "failure", "reason", "invalid_pay_info"));
            view.showItem(PurchaseError.Other);
        }
    }
}
