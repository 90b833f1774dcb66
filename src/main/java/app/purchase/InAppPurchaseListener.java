/*
 * Handles the result of a one-time (inapp) purchase for the upgrade presenter, showing errors on
 * its view and sending analytics events. On success it checks that order id, product id and token
 * are present. It then closes the view, saves the order in two profile entries and resets the
 * tracked flag. After that it starts a tracking thread and an async purchase-info query whose
 * result goes to an InAppVerifyCallback. Both callbacks do nothing at all when the presenter has
 * no view attached.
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

public final class InAppPurchaseListener implements IabManager.PurchaseListener {
    public final LicenseUpgradePresenter presenter;

    public InAppPurchaseListener(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPurchaseError(int errorCode) {
        LicenseUpgradePresenter licenseUpgradePresenter = this.presenter;
        ContentView view = (ContentView) licenseUpgradePresenter.view;
        if (view == null) {
            return;
        }
        // Code 7 shows AlreadyPurchased, code 1 shows PlayIabError and every other code shows
        // PaymentCancelled; for example, code 3 shows PaymentCancelled.
        if (errorCode == 7) {
            view.showItem(PurchaseError.AlreadyPurchased);
        } else if (errorCode != 1) {
            view.showItem(PurchaseError.PaymentCancelled);
        } else {
            view.showItem(PurchaseError.PlayIabError);
        }
        // Each failure sends two events: a result event whose reason is the raw code, and an
        // IAP_Failed event with the scene and type, for example reason "IapFailed(7)".
        Analytics analytics = Analytics.getInstance();
        HashMap resultParams = StringFormatter.mapOf("result", "failure");
        resultParams.put("reason", String.valueOf(errorCode));
        analytics.trackEvent("iab_inapp_pay_result", resultParams);
        Analytics failedAnalytics = Analytics.getInstance();
        HashMap failedParams = new HashMap<>();
        failedParams.put("purchase_scene", licenseUpgradePresenter.purchaseScene);
        failedParams.put("purchase_type", "inapp");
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
        Analytics analytics = Analytics.getInstance();
        HashMap completeParams = new HashMap<>();
        completeParams.put("where", "from_upgrade_pro");
        analytics.trackEvent("iab_inapp_pay_complete", completeParams);
        String orderId = purchase.getOrderId();
        String extractProductId = PurchaseIdExtractor.extractProductId(purchase);
        String purchaseToken = purchase.getPurchaseToken();
        // All three values must be non-empty. If any one is missing, the else branch reports
        // invalid_pay_info and the view shows Other.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(extractProductId) && !TextUtils.isEmpty(purchaseToken)) {
            Analytics resultAnalytics = Analytics.getInstance();
            HashMap resultParams = new HashMap<>();
            resultParams.put("result", "success");
            resultAnalytics.trackEvent("iab_inapp_pay_result", resultParams);
            Logger2 logger = LicenseUpgradePresenter.logger;
            String orderId2 = purchase.getOrderId();
            String extractProductId2 = PurchaseIdExtractor.extractProductId(purchase);
            String purchaseToken2 = purchase.getPurchaseToken();
            ContentView contentView = (ContentView) licenseUpgradePresenter.view;
            // The view is read again and must still have a context; if it has none, the method
            // ends with nothing saved and no error shown.
            if (contentView != null && contentView.getContext() != null) {
                if (!TextUtils.isEmpty(orderId2) && !TextUtils.isEmpty(extractProductId2) && !TextUtils.isEmpty(purchaseToken2)) {
                    contentView.close();
                    PurchaseController purchaseController = licenseUpgradePresenter.productParser;
                    // The backup entry joins product id and token with a bar, for example
                    // "pro_1|tok".
                    String backupOrderInfo = extractProductId2 + "|" + purchaseToken2;
                    Context context = purchaseController.context;
                    purchaseController.profile.putString(context, "backup_pro_inapp_iab_order_info", backupOrderInfo);
                    PurchaseController purchaseController1 = licenseUpgradePresenter.productParser;
                    JSONObject object = new JSONObject();
                    // If building the JSON record fails, the error is only logged and the tracking
                    // and query steps below still run.
                    try {
                        object.put("order_id", orderId2);
                        object.put("iab_product_item_id", extractProductId2);
                        object.put("payment_id", purchaseToken2);
                        purchaseController1.profile.putString(purchaseController1.context, "pro_inapp_order_info", object.toString());
                    } catch (JSONException e) {
                        PurchaseController.logger.error(null, e);
                    }
                    PurchaseController purchaseController2 = licenseUpgradePresenter.productParser;
                    Context context1 = purchaseController2.context;
                    // The purchase is marked as not yet tracked before the tracking thread below
                    // is started.
                    purchaseController2.profile.putBoolean(context1, "is_user_purchase_tracked", false);
                    PurchaseController purchaseController3 = licenseUpgradePresenter.productParser;
                    ListenerHolder.hasListener();
                    // Tracking runs on a new thread with the value 3 and a null callback, and the
                    // result of ListenerHolder.hasListener above is not used.
                    new Thread(new TrackPurchaseTask(purchaseController3, 3, orderId2, purchaseToken2, null)).start();
                    PurchaseController purchaseController4 = licenseUpgradePresenter.productParser;
                    String packageName = purchase.getPackageName();
                    String purchaseToken3 = purchase.getPurchaseToken();
                    // The constructor order is token, product id, order id, matching
                    // InAppVerifyCallback's parameters.
                    InAppVerifyCallback verifyCallback = new InAppVerifyCallback(licenseUpgradePresenter, purchaseToken2,
                            extractProductId2, orderId2, contentView);
                    // The purchase-info task runs through CollectionUtils2.executeTask, with the
                    // token read from the purchase once more and the verify callback holding the
                    // saved ids and view.
                    CollectionUtils2.executeTask(new PurchaseController.InAppPurchaseInfoTask(purchaseController4.context,
                            packageName, extractProductId2, purchaseToken3, verifyCallback), new Void[0]);
                } else {
                    contentView.showItem(PurchaseError.PlayIabError);
                }
            }
        } else {
            // The invalid-data path sends a single failure event with reason invalid_pay_info and
            // no IAP_Failed event.
            Analytics.getInstance()
                    .trackEvent("iab_inapp_pay_result",
                    Analytics.EventParams.of("result", "failure", "reason", "invalid_pay_info"));
            view.showItem(PurchaseError.Other);
        }
    }
}
