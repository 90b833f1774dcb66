/*
 * Bridges a GAID fetch into a purchase. On success it copies the GAID and message onto the
 * IabManager; on failure it copies only a non-null error message. Both paths then call
 * startPurchase with the activity, product entry, product id and listener captured at
 * construction.
 */
package app.license;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.purchase.SubPurchaseListener;
import license.model.ProductInfo;

public final class GaidCallback implements DeviceIdHelper.GaidCallback {

  public final IabManager manager;
  public final Activity activity;
  public final ProductInfo.ProductEntry listener;
  public final String productId;
  public final IabManager.PurchaseListener callback;

  public GaidCallback(
    IabManager manager,
    Activity activity,
    ProductInfo.ProductEntry listener,
    String productId,
    SubPurchaseListener callback) {
    this.manager = manager;
    this.activity = activity;
    this.listener = listener;
    this.productId = productId;
    this.callback = callback;
  }

  @Override
  public void onGaidSuccess(@NonNull String gaid, String errMsg) {
    IabManager.logger.debug("pay_subs_product onFetchGaid Success");
    IabManager manager = this.manager;
    manager.gaid = gaid;
    manager.gaidError = errMsg;
    manager.startPurchase(
      activity,
      listener,
      productId,
      callback);
  }

  @Override
  public void onGaidFailure(String errMsg) {
    IabManager.logger.error("pay_subs_product onFetchGaidFailure", null);
    IabManager manager = this.manager;
    // A null message keeps any earlier gaidError, and gaid stays as the manager already had it.
    if (errMsg != null) {
      manager.gaidError = errMsg;
    }
    // A failed fetch does not stop the purchase from starting.
    manager.startPurchase(
      activity,
      listener,
      productId,
      callback);
  }

}
