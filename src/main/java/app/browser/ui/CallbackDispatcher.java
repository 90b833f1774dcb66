/*
 * Packs an integer kind and three captured objects into one object that can act as any of several
 * callback interfaces. Each callback method casts host, extra and payload to the types it needs.
 * It then passes them, with the callback's own argument, to the host or to a static helper. The
 * caller decides which interface the object is used as, so the three fields must hold the types
 * that callback's method casts to. Otherwise a ClassCastException is thrown when the callback
 * fires. Of all the methods, only invoke reads kind.
 */
package app.browser.ui;

import valdeTix.BannerAdProvider;
import valdeTix.IlrdReportHelper;
import app.metadata.util.Broadcaster;
import ads.AdFormat;
import app.util.ActivityLauncher;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import permission.PermissionRequester;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import com.applovin.impl.c0;
import com.applovin.impl.cc;
import com.applovin.impl.dc;
import com.applovin.impl.kb;
import com.applovin.impl.sdk.j;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.PmWuSOdO_2;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

/**
 * Adapter for several callback interfaces; each callback reads the captured
 * objects it needs from {@link #host}, {@link #extra} and {@link #payload}.
 */
public final class CallbackDispatcher implements PermissionRequester.ResultCallback,
        Broadcaster.Invocation2,
        ActivityLauncher.Callback,
        LazyValue,
        MaxAdRevenueListener,
        dc.a,
        OnPaidEventListener {

    // Selects the branch taken by invoke()
    public final int kind;

    /**
     * The object the callback acts on: an ActivityLauncher, BannerAdProvider, c0,
     * WebBrowserActivity, GoogleMediationAdapter or PmWuSOdO_2, depending on which callback method
     * runs.
     */
    public final Object host;
    public final Object extra;
    public final Object payload;

    public CallbackDispatcher(int kind, Object host, Object extra, Object payload) {
        this.kind = kind;

        this.host = host;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Same as the other constructor except for argument order and extra being typed String, which
     * fits the callbacks whose extra is cast to String.
     */
    public CallbackDispatcher(Object host, String extra, int kind, Object payload) {
        this.kind = kind;

        this.host = host;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Both branches only cast m. A non-AnalyticsListener throws ClassCastException, a null m
     * throws NullPointerException, and nothing else happens.
     */
    @Override public void invoke(Object m) {
        switch (kind) {
            case 4: {
                ((AnalyticsListener) m).getClass();
                return;
            }
            default: {
                ((AnalyticsListener) m).getClass();
                return;
            }
        }
    }

    @Override
    public void onLaunchResult(boolean ok) {
        // Payload is the next callback in the chain, and it receives exactly one result on either
        // path.
        ActivityLauncher self = (ActivityLauncher) host;
        Intent intent = (Intent) extra;
        ActivityLauncher.Callback callback = (ActivityLauncher.Callback) payload;

        // getClass throws NullPointerException here if host is null, before anything is logged or
        // started.
        self.getClass();
        ActivityLauncher.LOG.debug("==> doStartBackgroundService, doStartForegroundService callback: " + ok);
        // When ok is true, the intent is started on the launcher's context and doStart's boolean
        // is passed on; when false, no start is tried and false is reported.
        if (ok) {
            callback.onLaunchResult(ActivityLauncher.doStart(self.context, intent));
        } else {
            callback.onLaunchResult(false);
        }
    }

    /**
     * Reports the paid revenue as a Banner-format event, together with the captured auction id,
     * the ad view's unit id and the provider's callbackHost; payload must be a Context.
     */
    @Override public void onAdRevenuePaid(MaxAd arg0) {
        BannerAdProvider src = (BannerAdProvider) host;
        Context src_content = (Context) payload;
        String src_auctionId = (String) extra;

        IlrdReportHelper.reportIlrd(src_content, AdFormat.Banner, arg0, src_auctionId, src.adView.getAdUnitId(), src.callbackHost);
    }

    @Override public void a(kb arg0, cc arg1) {
        // Forwards the captured list and j, followed by the two callback arguments, to the static
        // c0.PmWuSOdO with host as its first argument.
        c0.PmWuSOdO((c0) host, (List) extra, (j) payload, arg0, arg1);
    }

    @Override public void onResult(boolean arg0) {
        WebBrowserActivity self = (WebBrowserActivity) host;
        String self_url = (String) extra;
        String self_filename = (String) payload;

        // Only a true result shows the short downloading toast and passes the captured URL and
        // file name to the presenter's onPathChanged; false does nothing further.
        if (arg0) {
            Toast.makeText(self.getApplicationContext(), R.string.downloading, Toast.LENGTH_SHORT).show();
            self.presenterDelegate.getPresenter().onPathChanged(self_url, self_filename);
        } else {
            self.getClass();
        }
    }

    @Override public void onPaidEvent(AdValue ad) {
        GoogleMediationAdapter self = (GoogleMediationAdapter) host;
        MaxAdapterResponseParameters p = (MaxAdapterResponseParameters) payload;
        String adUnitId = (String) extra;
        // Hands the paid AdValue, with the captured response parameters and ad unit id, to the
        // static GoogleMediationAdapter.gngQmHsr.
        GoogleMediationAdapter.gngQmHsr(self, p, adUnitId, ad);
    }

    @Override public Object get() {
        PmWuSOdO_2 self = (PmWuSOdO_2) host;
        NetworkAdUnit adUnit = (NetworkAdUnit) extra;
        InternalAd ad = (InternalAd) payload;

        // Each call to get runs the helper again with the captured ad unit and ad; nothing is
        // cached here.
        return PmWuSOdO_2.gngQmHsr(self, adUnit, ad);
    }
}
