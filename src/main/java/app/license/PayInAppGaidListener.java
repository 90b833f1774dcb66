/*
 * Resumes an in-app purchase once the advertising-id lookup ends: it stores whatever id data came
 * back on the IabManager and then calls payInAppProduct with the activity, product, item id and
 * callback it captured, on success and on failure alike.
 */
package app.license;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.purchase.InAppPurchaseListener;
import license.model.ProductInfo;

public final class PayInAppGaidListener implements DeviceIdHelper.GaidCallback {

    public final IabManager controller;
    public final Activity activity;
    public final ProductInfo.ProductEntry payProduct;
    public final String itemId;
    public final IabManager.PurchaseListener callback;

    /**
     * The InAppPurchaseListener is kept as an IabManager.PurchaseListener for the later purchase
     * call.
     */
    public PayInAppGaidListener(IabManager controller, Activity activity, ProductInfo.ProductEntry payProduct,
                                String itemId, InAppPurchaseListener callback) {
        this.controller = controller;
        this.activity = activity;
        this.payProduct = payProduct;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public final void onGaidSuccess(@NonNull String gaid, String gaidError) {

        IabManager.logger.debug("pay_inapp_product onFetchGaidSuccess");
        controller.gaid = gaid;
        controller.gaidError = gaidError;
        controller.payInAppProduct(activity, payProduct, itemId, callback);
    }

    @Override
    public final void onGaidFailure(String gaidError) {

        IabManager.logger.error("pay_inapp_product onFetchGaidFailure", null);
        // A null error on failure keeps any earlier gaidError; gaid itself is not touched.
        if (gaidError != null) {
            controller.gaidError = gaidError;
        }
        controller.payInAppProduct(activity, payProduct, itemId, callback);
    }
}
