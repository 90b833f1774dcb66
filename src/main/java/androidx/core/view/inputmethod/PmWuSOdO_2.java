/*
 * Adapts one target object to many callback interfaces. Each instance stores a target and an
 * integer kind, and each callback method casts the target to the one type it expects and forwards
 * the event to it. Calling a method whose cast does not match the target fails with
 * ClassCastException. Where one interface serves several targets (apply, execute, get and
 * onResult), kind selects the branch, and any unmatched kind falls to that method's default
 * branch. Both fields are final, so an instance stays bound to one target and carries no other
 * state.
 */
package androidx.core.view.inputmethod;

import app.core.ThreadPools;

import eventstore.LogEventStore;

import experiments.ExperimentHolder;
import experiments.ExperimentRegistry;

import payload.events.Encoding;

import app.util.ActivityLauncher;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.arch.core.util.Function;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import clean.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;
import clean.lib.mireria.ui.activity.CleanJunkActivity;
import clean.lib.news.ui.activity.NewsActivity;
import clean.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import clean.lib.toolbar.receiver.RetryStartToolbarReceiver;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.tl;
import com.explorestack.protobuf.adcom.Context;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import app.torvetor.ThinkItemView;

import app.scan.presenter.JunkListView;

import fileexplorer.activity.InfoViewActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.filemanager.ds.R;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineFetcher;
import io.bidmachine.Executable;
import io.bidmachine.uTrBWmei_2;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import adapter.admob.RewardedInterstitialLoadCallback;

import app.core.Logger2;

import app.metadata.util.Broadcaster;

import storage.StorageEvents;

import events.LogEventDropped;

import analytics.Analytics;

import app.toolbar.ToolbarManager;

import app.network.NetworkUtils;

import presenter.BasePresenter;

import app.util2.CollectionUtils2;

import app.ui.BaseAdActivity;

import com.velvotra.core.AdManager;

import ads.gam.adapter.GamRewardedAd;

import ui.photoview.PhotoViewFragment;

import devicestatus.AdFailureListener;

import ads.mediation.AdRetryHelper;

import app.junk.task.DeleteFilesTask;

import app.explorer.network.LocalNetworkDialog;

import permission.PermissionRequester;

import contract.AppPermissionsView;

import wifisecurity.WifiSecurityCallback;

import taskresult.ItemHandler;
import taskresult.TaskResultCardController;

import util.function.ThrowingConsumer;

public final class PmWuSOdO_2 implements InputConnectionCompat.OnCommitContentListener
        , ThinkItemView.OnItemClickListener
        , ThrowingConsumer
        , ItemHandler
        , FragmentResultListener
        , AdManager.NativeAdViewCallback
        , BaseAdActivity.AdCompleteListener
        , SwipeRefreshLayout.OnRefreshListener
        , PermissionRequester.ResultCallback
        , ActivityLauncher.LaunchCallback
        , DeleteFilesTask.DeleteListener
        , AdRetryHelper.RetryAction
        , Function
        , OnUserEarnedRewardListener
        , LogEventStore.Function
        , Broadcaster.Invocation2
        , Continuation
        , WebViewCompat.WebMessageListener
        , StorageEvents.Callback
        , LocalNetworkDialog.NetworkAdapter2.OnNetworkClickListener
        , LazyValue
        , Executable
        , OnScaleChangedListener
{

    /**
     * Selects the branch in the multi-use methods: 13 and 14 in apply, 28 in execute, 26 in get
     * and 8 in onResult. Every other value takes each method's default branch.
     */
    public final int kind;
    /**
     * The object each callback forwards to; its runtime type must match the cast in whichever
     * callback is invoked.
     */
    public final Object target;

    /**
     * No checks are made here. A null target is tolerated only by onFragmentResult; the other
     * callbacks dereference it.
     */
    public PmWuSOdO_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Retries by asking the callback's provider to load the ad again.
     */
    @Override
    public final void onRetry() {
        ((RewardedInterstitialLoadCallback) target).provider.doLoadAd();
    }

    /**
     * A pull-to-refresh gesture reloads the current page of the news web view.
     */
    @Override
    public final void onRefresh() {
        ((NewsActivity) target).webView.reload();
    }

    /**
     * Only position 1 acts, and index is ignored. It starts cleaning on a new background thread
     * and shows the toast at once, without waiting for that work.
     */
    @Override
    public final void onItemClick(int index, int position) {
        AntivirusDeveloperActivity activity = (AntivirusDeveloperActivity) target;
        int flag = AntivirusDeveloperActivity.DEFAULT_FLAG;
        // Throws NullPointerException here if target is null, before any thread is started.
        activity.getClass();

        if (position == 1) {
            new Thread(new androidx.activity.nvJULBLc_2(activity, 6)).start();
            Toast.makeText(activity, "Cleaning...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes loaded items to the presenter's view only when a view is attached and the helper does
     * not report the list as null or empty. Otherwise the items are dropped without notice.
     */
    @Override
    public final void accept(Object o) {
        BriroRiaPresenter presenter = ((BriroRiaPresenter) target);
        List list = (List) o;
        Logger2 logger = BriroRiaPresenter.logger;
        JunkListView junkListView = ((JunkListView) presenter.view);
        if (junkListView != null && !CollectionUtils2.isNullOrEmpty(list)) {
            junkListView.onItemsLoaded(list);
        }
    }

    /**
     * Kinds 13 and 14 hand the target and argument to static helpers and return their result. Any
     * other kind treats target as the event store and o as a cursor of dropped-event rows, and
     * returns null.
     */
    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 13:
                return b.OcRIrQdF((Function) target, (tl) o);
            case 14:
                return b.DQXItkqu((b) target, (tl) o);
            default:
                LogEventStore eventStore = (LogEventStore) target;
                Cursor cursor = (Cursor) o;
                Encoding encoding = LogEventStore.EMPTY;
                // Fails with NullPointerException if the store is null, before the cursor is read.
                eventStore.getClass();
                // Column 0 is read as the count of events and column 1 as their log source. Each row is
                // recorded as MESSAGE_TOO_OLD. An empty cursor records nothing, and the cursor is
                // only advanced here, not closed.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String logSource = cursor.getString(1);
                    eventStore.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
                }
                return null;
        }
    }

    /**
     * Wraps content committed by an input method as a ContentInfoCompat and hands it to the target
     * view. It returns true only when performReceiveContent leaves no remainder (returns null),
     * meaning the view consumed all of it.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        View view = (View) target;

        // Flag bit 1 asks for temporary read permission on the content URI. This is only requested
        // on API 25 and later, and a failed request rejects the content by returning false.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfo.unwrap();
            // The caller's bundle is copied rather than changed, so adding the wrapped content
            // info leaves the caller's opts untouched.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }

        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));

        // Source 2 marks the content as coming from an input method.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(opts);

        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Kind 28 sets o as the user agent on the device builder. Every other kind reports o to the
     * target helper as a failed remote load.
     */
    @Override
    public final void execute(Object o) {
        switch (kind) {
            case 28:
                Context.Device.Builder builder = (Context.Device.Builder) target;

                String userAgent = (String) o;

                builder.setUa(userAgent);
                break;
            default:
                uTrBWmei_2.dxCNPHof_2 callbackHelper = (uTrBWmei_2.dxCNPHof_2) target;
                uTrBWmei_2.PmWuSOdO_2 session = (uTrBWmei_2.PmWuSOdO_2) o;

                callbackHelper.onLoadFromRemoteFailed(session);
                break;
        }
    }

    /**
     * Kind 26 passes the Boolean target to BidMachine's helper. Any other kind passes the ad
     * request to the fetcher's helper. Either result is returned unchanged.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 26:
                Boolean parameter = (Boolean) target;

                return BidMachine.whhQzVhJ(parameter);
            default:
                AdRequest adRequest = (AdRequest) target;

                return BidMachineFetcher.whhQzVhJ(adRequest);
        }
    }

    /**
     * On success this only logs. On failure it also schedules a single retry broadcast 30 seconds
     * later.
     */
    @Override
    public final void onStartServiceComplete(boolean success) {
        ToolbarManager toolbarManager = (ToolbarManager) target;

        Logger2 logger = ToolbarManager.logger;
        toolbarManager.getClass();

        String message = "startToolbarServiceOnAppCreateIfNeeded, success: " + success;
        logger.debug(message);

        if (!success) {
            android.content.Context context = toolbarManager.appContext;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
            // Uses wall-clock time to match RTC_WAKEUP below. For example, a failure at 1,000,000
            // ms schedules the alarm for 1,030,000 ms.
            long triggerTime = System.currentTimeMillis() + 30_000;
            // If the alarm service is unavailable, no retry is scheduled.
            if (alarmManager != null) {
                Intent intent = new Intent(context, RetryStartToolbarReceiver.class);
                // The fixed request code with FLAG_UPDATE_CURRENT makes repeated failures reuse
                // one PendingIntent. Setting the alarm again therefore replaces the earlier one
                // instead of stacking retries.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context,
                        190603,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        }
    }

    /**
     * Pushes the holder's current value to the observer passed as the argument.
     */
    @Override
    public final void invoke(Object o) {
        ExperimentHolder configHolder = (ExperimentHolder) target;
        ExperimentRegistry.Observer observer = (ExperimentRegistry.Observer) o;

        observer.update(configHolder.value);
    }

    /**
     * Resumes the junk-cleaning screen once the ad reports completion.
     */
    @Override
    public final void onComplete() {
        ((CleanJunkActivity) target).onResumeAfterAd();
    }

    /**
     * Opens the app manager from the result card and logs which card source led there.
     */
    @Override
    public final void onClick(View v) {
        TaskResultCardController helper = ((TaskResultCardController) target);

        helper.getClass();

        android.content.Context context = helper.context;

        Intent intent = new Intent(context, AppManagerActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        safeStartActivity(context, intent);

        Analytics analytics = Analytics.getInstance();

        HashMap map = new HashMap<>();
        // "from" names the card's source and "to" is fixed, so the event records the route between
        // features.
        map.put("from", TaskResultCardController.sourceName(helper.source));
        map.put("to", "app_manager");
        analytics.logEvent("CLK_RecommendedFeature", map);

    }

    /**
     * Does nothing while the activity is finishing, so the ad is not attached to a screen being
     * torn down. Otherwise it reveals the container, hides the placeholder and shows the ad with a
     * new failure listener.
     */
    @Override
    public final void onNativeAdLoaded() {
        DeviceStatusActivity activity = (DeviceStatusActivity) target;
        Logger2 logger = DeviceStatusActivity.logger;

        if (!activity.isFinishing()) {
            ViewGroup adContainerView = activity.findViewById(R.id.ll_ad_container);
            adContainerView.setBackgroundColor(Color.WHITE);
            adContainerView.setVisibility(View.VISIBLE);
            activity.nativeAdPlaceholder.setVisibility(View.GONE);

            activity.mBannerAd.showAd(adContainerView, NetworkUtils.createNativeAdLayout(), "N_DeviceStatus", new AdFailureListener());
        }

    }

    /**
     * Forwards each posted web message, with all arguments unchanged, to the bridge target.
     */
    @Override
    public final void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        ((WebViewBridgeInterface) target).onHandleInvocation(view, message, sourceOrigin, isMainFrame, replyProxy);
    }


    /**
     * Counts the latch down once without inspecting the task, so the task's outcome does not
     * change what a waiting thread sees; returns null.
     */
    @Override
    public final Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService executor = ThreadPools.executor;
        latch.countDown();
        return null;
    }

    /**
     * Forwards the reward only when a mediation callback has been set. A reward earned before that
     * is dropped.
     */
    @Override
    public final void onUserEarnedReward(RewardItem item) {
        MediationRewardedAdCallback callback = ((GamRewardedAd) target).adCallback;

        if (callback != null) {
            callback.onUserEarnedReward(item);
        }
    }

    /**
     * Kind 8 reports to the permissions view and any other kind to the wifi security listener. In
     * both cases a missing receiver drops the result.
     */
    @Override
    public final void onResult(boolean processed) {
        switch (kind) {
            case 8:
                AppPermissionsPresenter presenter = (AppPermissionsPresenter) target;
                AppPermissionsView callback = (AppPermissionsView) presenter.view;

                if (callback != null) {
                    callback.onPermissionChecked(processed);
                }
                break;
            default:
                WifiSecurityMainPresenter security = (WifiSecurityMainPresenter) target;
                WifiSecurityCallback securityCallback = (WifiSecurityCallback) security.listener;

                if (securityCallback != null) {
                    securityCallback.onResult(processed);
                }
                break;
        }
    }

    /**
     * A null runnable is ignored, and the request key and bundle are never read.
     */
    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Runnable runnable = (Runnable) target;

        Logger2 logger2 = PhotoViewFragment.LOG;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Any action other than 1 or 2 is ignored, and the popup menu is dismissed before leaving for
     * either screen.
     */
    @Override
    public final void onEvent(StorageEvents.Result result) {
        PhotoViewActivity photoViewActivity = (PhotoViewActivity) target;

        Logger2 logger = PhotoViewActivity.LOG;

        photoViewActivity.getClass();

        // 1 shows the file info screen, 2 opens the file with another app
        if (result.action == 1) {
            photoViewActivity.dismissPopupMenu();
            InfoViewActivity.start2(photoViewActivity, photoViewActivity.currentDoc);

        } else if (result.action == 2) {
            photoViewActivity.dismissPopupMenu();
            photoViewActivity.openWith();
        }
    }

    /**
     * Reads the photo view's own scale rather than the reported factor. For example, at scale 1.0
     * edge interception is allowed and at 1.5 it is not.
     */
    @Override
    public final void onScaleChange(float scaleFactor, float focusX, float focusY) {
        PhotoView photoView = ((PhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) target).photoView;
        // The pager takes over edge swipes only while the photo is not zoomed in.
        photoView.setAllowParentInterceptOnEdge(photoView.getScale() <= 1.0f);
    }

    /**
     * Always writes the log entry first, then starts the activity; a null intent is ignored after
     * logging.
     */
    public static void safeStartActivity(android.content.Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
