/*
 * Sends ad revenue events and Play Billing purchase results through one class whose four
 * constructor slots hold different objects depending on the callback. AdMob interstitial paid
 * events and AppLovin MAX revenue go to the revenue reporters. Purchase query results go back to
 * the listener on the main thread. Each callback casts the fields to its own types, so the
 * arguments must match the interface that will fire, or a ClassCastException follows.
 */
package adapter.admob;

import android.app.Activity;
import android.os.Handler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import ads.AdFormat;
import billing.PurchasesResult;
import app.task2.CallbackRunnable;
import DalmeLor.DispatchTask;
import app.license.IabManager;
import valdeTix.IlrdReportHelper;
import com.android.billingclient.api.PurchasesResponseListener;

/**
 * 上报广告收益，并处理购买查询结果。
 */
public final class AdRevenueListener implements OnPaidEventListener, MaxAdRevenueListener, PurchasesResponseListener {

    /**
     * Slot meanings depend on the callback: target is the interstitial provider or IabManager,
     * payload is the InterstitialAd, the Activity or a BillingResult, and placement and TaskRunner
     * hold strings or the purchase listener and the history list.
     */
    public final Object target;
    public final Object payload;
    public final Object placement;
    public final Object TaskRunner;

    public AdRevenueListener(Object target, Object payload, Object placement, Object TaskRunner) {
        this.target = target;
        this.payload = payload;
        this.placement = placement;
        this.TaskRunner = TaskRunner;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        // For AdMob paid events: the interstitial provider, the InterstitialAd, then placement and
        // scene strings.
        AdmobInterstitialAdProvider target = (AdmobInterstitialAdProvider) this.target;
        InterstitialAd payload = (InterstitialAd) this.payload;
        String placement = (String) this.placement;
        String scene = (String) this.TaskRunner;

        // The ad unit id and response info come from the loaded InterstitialAd, not from the
        // paid-event value.
        AdmobIlrdReporter.reportPaidEvent(target.context, AdFormat.Interstitial, payload.getAdUnitId(), payload.getResponseInfo(),
                value, placement, scene, target.adConfig);
    }

    @Override
    public void onAdRevenuePaid(MaxAd payload) {
        AdmobInterstitialAdProvider target = (AdmobInterstitialAdProvider) this.target;
        Activity payload2 = (Activity) this.payload;

        String placement = (String) this.placement;
        String scene = (String) this.TaskRunner;

        IlrdReportHelper.reportIlrd(payload2, AdFormat.Interstitial, payload, placement, scene, target.adConfig);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        IabManager target = (IabManager) this.target;
        BillingResult payload = (BillingResult) this.payload;
        IabManager.PurchaseListener callback = (IabManager.PurchaseListener) this.placement;
        List history = (List) this.TaskRunner;

        // The code is read from the stored BillingResult, not the billingResult argument; 0 is the
        // Play Billing OK code, and any other value takes the failure branch.
        int responseCode = payload.getResponseCode();
        Handler handler = target.mainHandler;
        if (responseCode != 0) {
            String message = "response not ok, is:" + payload.getResponseCode() + ", " + payload.getDebugMessage();
            IabManager.logger.debug(message);
            handler.post(new DispatchTask(callback, responseCode, 2));
        } else {
            PurchasesResult result = new PurchasesResult();
            result.purchases = purchases;
            result.history = history;
            // On success, purchases and the stored history list are posted together to the main
            // handler, so the listener runs on the main thread.
            handler.post(new com.ironsource.pEBVorIo_2(13, callback, result));

            // Collect tokens of purchases that are not acknowledged yet
            ArrayList list = new ArrayList<>();
            // History and purchases are iterated directly, so both lists must be non-null; each
            // purchase whose isAcknowledged() is false adds its token.
            for (Purchase purchase : (List<Purchase>) history) {
                if (!purchase.isAcknowledged()) {
                    list.add(purchase.getPurchaseToken());
                }
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (!purchase.isAcknowledged()) {
                    list.add(purchase.getPurchaseToken());
                }
            }
            // The background thread starts only when at least one token was found; for example,
            // two unacknowledged purchases give a two-token list.
            if (!list.isEmpty()) {
                new Thread(new CallbackRunnable(14, target, list)).start();
            }
        }
    }
}
