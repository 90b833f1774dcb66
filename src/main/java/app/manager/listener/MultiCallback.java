/*
 * Implements many single-method callback interfaces in one class, so one object type can carry two
 * captured values, first and second, into whichever callback it is registered for. Methods that
 * serve several uses branch on callbackType; the rest ignore it and cast first and second
 * directly. The callbacks cover purchase updates, rewarded-ad rewards, a permission result, a
 * remote-config fetch continuation, media analytics events, building track entries and lazy
 * values. An instance works only for the callbacks whose casts match what it holds.
 */
package app.manager.listener;

import adpresenter.NativeAdPresenter2;

import android.content.Context;

import clean.lib.appmanager.ui.presenter.AppManagerPresenter;

import bidding.BidFunction;

import billing.RewardService;

import app.metadata.util.Broadcaster;

import clean.lib.appmanager.ui.activity.AppManagerActivity;

import collect.ImmutableTrackList;
import collect.TrackEntryList;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.explorestack.protobuf.MessageOrBuilder;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.Y9;

import events.Listener;

import util.function.ThrowingConsumer;

import io.bidmachine.ApiRequest;
import io.bidmachine.UuVarXby_2;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import media.MediaFormat2;

import modules.ScanModule;

import permission.PermissionRequester;

import app.frc.FetchThrottledException;

import scanning.ScanHolder;

import selection.ScreenshotGroup;

public final class MultiCallback implements RewardService.OnPurchaseStatusListener, OnUserEarnedRewardListener,
        PermissionRequester.ResultCallback, Broadcaster.Invocation2, ScreenshotGroup.Callbacks.Listener, Continuation,
        Listener, ThrowingConsumer, LazyValue, ListenerSet.Event {

    // Selects which behaviour a shared callback method runs.
    public final int callbackType;
    /**
     * first and second are cast again in each method, and their types differ from one callback to
     * another.
     */
    public final Object first;
    public final Object second;

    public MultiCallback(int type, Object obj1, Object obj2) {
        this.callbackType = type;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        // Forwards both captured values, together with the billing result and purchase list, to
        // Y9.b.
        Y9.b((Y9) this.first, (BidFunction) this.second, billingResult, purchases);
    }

    @Override
    public void accept(Object data) {
        NativeAdPresenter2 presenter2 = (NativeAdPresenter2) this.first;
        Context context = (Context) this.second;
        // data must be a String. It is stored on the presenter before bind runs, so bind sees the
        // new value.
        presenter2.value = (String) data;
        presenter2.bind(context);
    }

    @Override
    public Object execute() {
        // Runs the holder's scanner on the module in second and returns whatever it produces.
        return ((ScanHolder) this.first).scanner.scan((ScanModule) this.second);
    }

    @Override
    public Object get() {
        switch (this.callbackType) {
            // Type 11 passes the throwable and the connection to ApiRequest. Every other type,
            // including 12 from the second constructor, passes the string and the message to
            // UuVarXby_2.
            case 11:
                return ApiRequest.nvJULBLc((Throwable) this.first, (URLConnection) this.second);
            default:
                return UuVarXby_2.nvJULBLc((String) this.second, (MessageOrBuilder) this.first);
        }
    }

    @Override
    public void invoke(Object collector) {
        switch (this.callbackType) {
            case 5:
                // The listener has nothing to do for this event.
                return;
            case 6:
                // The listener has nothing to do for this event.
                return;
            // Types 13 to 15 and the default each pass the event time in first, a payload in
            // second and the listener to a different DefaultAnalyticsCollector method. The payload
            // is a cue group, an exception, media metadata or a playback exception, in that order.
            case 13:
                DefaultAnalyticsCollector.MIpQNPFo((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (AnalyticsListener) collector);
                return;
            case 14:
                DefaultAnalyticsCollector.YoILzWuB((AnalyticsListener.EventTime) this.first, (Exception) this.second, (AnalyticsListener) collector);
                return;
            case 15:
                DefaultAnalyticsCollector.cgRusnww((AnalyticsListener.EventTime) this.first, (MediaMetadata) this.second, (AnalyticsListener) collector);
                return;
            default:
                DefaultAnalyticsCollector.AehkkxkR((AnalyticsListener.EventTime) this.first, (PlaybackException) this.second, (AnalyticsListener) collector);
                return;
        }
    }

    @Override
    public ImmutableTrackList createEntries(int trackIndex, MediaFormat2 trackGroup, int[] formatSupport) {
        ScreenshotGroup.Holder holder = (ScreenshotGroup.Holder) this.first;
        String str = (String) this.second;


        TrackEntryList.Builder builder = new TrackEntryList.Builder<>();
        // Builds one entry per format in the group, pairing index i with formatSupport[i], so
        // formatSupport needs at least count elements. With a count of 3, the entries get indices
        // 0, 1 and 2.
        for (int i = 0; i < trackGroup.count; i++) {
            ScreenshotGroup.Entry entry = new ScreenshotGroup.Entry(trackIndex, trackGroup, i, holder, formatSupport[i], str);
            builder.add(entry);
        }
        return builder.build();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        switch (this.callbackType) {
            // Type 2 routes the reward through the Ad Manager adapter, and any other type through
            // GoogleMediationAdapter.
            case 2:
                GoogleAdManagerMediationAdapter.PmWuSOdO((GoogleAdManagerMediationAdapter) this.first, (String) this.second, rewardItem);

                return;
            default:
                GoogleMediationAdapter.YmAtwtdK((GoogleMediationAdapter) this.first, (String) this.second, rewardItem);
        }
    }

    @Override
    public void onResult(boolean isPermissionGranted) {
        // A granted permission refreshes the package named in second, and a denial does nothing.
        if (isPermissionGranted) {
            ((AppManagerPresenter) ((AppManagerActivity) this.first).presenterDelegate.getPresenter()).refreshPackage((String) this.second);
        }
    }

    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.whhQzVhJ_2 store = (com.google.firebase.remoteconfig.internal.whhQzVhJ_2) this.first;
        Date date = (Date) this.second;

        // Success writes status -1 and the fetch time taken from second. A throttled failure
        // writes 2 and any other failure writes 1, while a failed task with no exception writes
        // nothing. Each write holds the cache store's lock object so that status updates do not
        // interleave.
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.dxCNPHof_2 cacheStore = store.YmAtwtdK;
            synchronized (cacheStore.PmWuSOdO) {
                cacheStore.nvJULBLc.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();

            }
        } else {
            Exception e = task.getException();
            if (e != null) {
                if (e instanceof FetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.dxCNPHof_2 cacheStore = store.YmAtwtdK;
                    synchronized (cacheStore.PmWuSOdO) {
                        cacheStore.nvJULBLc.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.dxCNPHof_2 cacheStore = store.YmAtwtdK;
                    synchronized (cacheStore.PmWuSOdO) {
                        cacheStore.nvJULBLc.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The same task is returned, so the next step in the chain receives it unchanged.
        return task;
    }

    /**
     * Puts the message in first and the string in second, the order that the default branch of
     * get() reads, and fixes callbackType at 12.
     */
    public MultiCallback(String value, MessageOrBuilder message) {
        this.callbackType = 12;
        this.second = value;
        this.first = message;
    }
}
