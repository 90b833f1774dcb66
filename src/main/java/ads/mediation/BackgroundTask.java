/*
 * One class serves four callback interfaces, and each one reads the payload and timestamp in its
 * own way. apply writes next_request_ms into the transport_contexts row for a ScanModule payload.
 * get passes the payload and time to one of two static loaders, chosen by taskType, and invoke
 * forwards them to the analytics collector with the listener. initMediation marks the AdManager
 * initialized, loads each format and builds presenters for views queued before init. The payload's
 * real type must match the interface that is called, since each method casts it without checking.
 */
package ads.mediation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import app.priority.PriorityMapping;

import com.velvotra.core.AdManager;
import com.velvotra.core.AdMediation;
import com.velvotra.core.AdsViewManager;

import eventstore.LogEventStore;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.ArrayList;

import payload.events.Encoding;

import scan.ScanModule;

public final class BackgroundTask implements AdMediation.InitCallback, LogEventStore.Function, LazyValue, ListenerSet.Event {
    public final int taskType;
    public final long startTimeMs;
    public final Object payload;

    /**
     * Sets taskType to 1, which get treats like every value other than 2.
     */
    public BackgroundTask(long startTimeMs, ScanModule event) {
        this.taskType = 1;
        this.startTimeMs = startTimeMs;
        this.payload = event;
    }

    /**
     * The argument order is payload, time, type, which differs from the field order.
     */
    public BackgroundTask(Object instance, long timeMs, int taskType) {
        this.taskType = taskType;
        this.payload = instance;
        this.startTimeMs = timeMs;
    }

    @Override
    public final Object apply(Object input) {
        ScanModule event = (ScanModule) payload;
        SQLiteDatabase db = (SQLiteDatabase) input;

        // 读取静态字段以确保 LogEventStore 已初始化
        Encoding encoding = LogEventStore.EMPTY;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", startTimeMs);
        String[] whereArgs = new String[]{event.getBackendName(),
                String.valueOf(PriorityMapping.toValue(event.getPriority()))};
        // Updates first and inserts only when no row matches the backend name and priority pair.
        // The key columns are added to values only for the insert, since the update already
        // filters on them.
        int updated = db.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs);
        if (updated < 1) {
            values.put("backend_name", event.getBackendName());
            values.put("priority", PriorityMapping.toValue(event.getPriority()));

            db.insert("transport_contexts", null, values);
        }
        return null;
    }

    @Override
    public final Object get() {
        // Only 2 selects bFbPZSna_2; 1 and every other value go to WaterfallLoader, and either
        // unchecked cast throws a ClassCastException on a payload of the wrong type.
        switch (taskType) {
            case 2:
                return bFbPZSna_2.sYIOsdym((bFbPZSna_2) payload, startTimeMs);
            default:
                return WaterfallLoader.PmWuSOdO((WaterfallLoader) payload, startTimeMs);
        }
    }

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.SolveTra((AnalyticsListener.EventTime) payload, startTimeMs, (AnalyticsListener) listener);
    }

    @Override
    public final void initMediation() {
        AdManager instance = (AdManager) payload;

        long startTimeMs = this.startTimeMs;
        // startTimeMs must come from elapsedRealtime for this logged duration to be right.
        AdManager.logger.info("AdMediation initialized, used " + (SystemClock.elapsedRealtime() - startTimeMs) + "ms");
        instance.initialized = true;

        AdManager.logger.debug("==> loadAds");
        instance.appOpenAdController.loadAd();
        instance.interstitialAdController.loadAd();
        instance.bannerAdController.loadAd();
        instance.rewardedAdController.loadAd();
        instance.nativeAdController.loadAd();

        // 初始化完成后恢复待显示的广告
        AdsViewManager adsViewManager = instance.pendingAdQueue;
        int pendingNativeSize = adsViewManager.wrappers.size();
        int pendingBannerSize = adsViewManager.adViews.size();
        AdsViewManager.logger.debug("==> resumePendingAds, pendingNative: " + pendingNativeSize + ", pendingBanner: " + pendingBannerSize);

        // Native wrappers queued before init get a presenter built from their stored callback;
        // clearing the list afterwards keeps a later call from rebuilding them.
        for (AdsViewManager.AdViewWrapper viewWrapper : (ArrayList<AdsViewManager.AdViewWrapper>) adsViewManager.wrappers) {
            viewWrapper.delegate = AdManager.getInstance().createNativeAdPresenter(viewWrapper.callback);
        }
        adsViewManager.wrappers.clear();

        // Banner entries likewise get presenters built from their saved activity, container and
        // placement, and then that queue is emptied.
        for (AdsViewManager.LifecycleAdWrapper adWrapper : (ArrayList<AdsViewManager.LifecycleAdWrapper>) adsViewManager.adViews) {
            adWrapper.delegate = AdManager.getInstance().
                    createBannerPresenter(adWrapper.activity, adWrapper.container, adWrapper.placement);
        }
        adsViewManager.adViews.clear();
    }
}
