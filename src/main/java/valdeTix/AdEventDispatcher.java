/*
 * Acts as one of three callbacks: a MAX debugger hook, a Play Billing SKU-details listener, or a
 * MAX ad-revenue listener. The constructor's four untyped slots mean different things to each
 * callback, which casts them back itself. The creator must therefore fill the slots to match the
 * callback that will fire. SKU details become a price posted to the IabManager main handler, and
 * native ad revenue is forwarded to IlrdReportHelper.
 */
package valdeTix;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.applovin.impl.a0;
import com.applovin.impl.cc;
import com.applovin.impl.fhBnFtOA_2;
import com.applovin.impl.r;
import com.applovin.impl.sdk.j;
import com.applovin.impl.x;
import com.applovin.impl.z;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

import java.util.List;

import callbacks.PostedAction;
import app.task2.ActionRunnable;
import app.core.Logger2;
import app.license.IabManager;
import license.model.ProductInfo;
import ads.AdFormat;
import app.clean.ui.StringFormatter;
import com.android.billingclient.api.SkuDetailsResponseListener;

public final class AdEventDispatcher implements  MaxAdRevenueListener,r.b, SkuDetailsResponseListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Slots are stored without checks, so a wrongly typed argument only fails with a
     * ClassCastException when the callback runs.
     */
    public AdEventDispatcher(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


    @Override
    public final void a(Activity activity) {
        // The four slots and the activity go through unchanged; the activity must be a
        // MaxDebuggerAdUnitDetailActivity or the cast throws.
        x.PmWuSOdO((cc) this.first, (z) this.second, (a0) this.third, (j) this.fourth, (MaxDebuggerAdUnitDetailActivity) activity);
    }


    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        IabManager iabManager = (IabManager) this.first;
        // The second slot is not read here, but it must not be null.
        StringFormatter.checkNotNull(this.second);
        String productId = (String) this.third;
        ProductInfo.ProductType productType = (ProductInfo.ProductType) this.fourth;
        int responseCode = billingResult.getResponseCode();
        Handler handler = iabManager.mainHandler;
        SkuDetails skuDetails = null;
        Logger2 logger2 = IabManager.logger;
        // A null list is treated as its own failure, logged as an error, and a runnable is posted
        // before the response code is checked.
        if (list == null) {
            logger2.error("skuDetailList is null after querySkuDetailsAsync", null);
            handler.post(new ActionRunnable(null, 5));
            return;
        }
        logger2.debug("skuDetailsList :" + list);
        // Only the first entry is used, and only when the response code is 0 (OK) and the list has
        // entries.
        if (responseCode == 0 && !list.isEmpty()) {
            skuDetails = (SkuDetails) list.get(0);
        }
        // A non-OK code or an empty list leaves skuDetails null, and a runnable is posted in place
        // of a price.
        if (skuDetails == null) {
            handler.post(new PostedAction(null, 6));
            return;
        }
        logger2.debug("Get InAppBilling SkuDetailInfo: " + skuDetails);
        // Micros are divided by one million as a float, so 1990000 micros becomes 1.99, posted
        // together with the formatted price string.
        handler.post(new fhBnFtOA_2(null, productId, productType, new ProductInfo.PriceAmount(skuDetails.getPriceCurrencyCode(), (((float) skuDetails.getPriceAmountMicros()) * 1.0f) / 1000000.0f, skuDetails.getPrice()), 6));
    }


    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        NativeAdPresenter2 nativeAdPresenter = (NativeAdPresenter2) this.first;
        // The context comes from the ViewGroup in the second slot, and the two string slots pass
        // through as given.
        IlrdReportHelper.reportIlrd(((ViewGroup) this.second).getContext(), AdFormat.Native, maxAd, (String) this.third, (String) this.fourth, nativeAdPresenter.ilrdListener);
    }
}
