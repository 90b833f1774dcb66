/*
 * Pairs one target object with an integer kind and implements many callback interfaces, so a
 * single class can serve as the listener for many unrelated screens and tasks. Each callback casts
 * the stored target to the type that callback serves and acts on it, so the target passed to the
 * constructor must match the callback that will be invoked. Five methods serve several callers and
 * switch on kind: apply, onMenuItemClick, invoke, test and subscribe. The other methods ignore
 * kind. A mismatched target or argument fails with a ClassCastException at the first cast.
 */
package app.diary.handlers;

import app.patterns.CleanupState;

import app.clean.ui.StringFormatter;

import experiments.ExperimentHolder;
import experiments.ExperimentRegistry;

import app.util.StringUtils;
import app.util.ActivityLauncher;

import swipe.SwipeHelper;

import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.core.util.Predicate;

import clean.lib.appdiary.ui.activity.AppDiaryActivity;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.AppLockSettingsActivity;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import clean.lib.mireria.ui.activity.MireRiaDeveloperActivity;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import clean.lib.networktraffic.ui.view.SegmentControl;
import clean.lib.news.ui.activity.NewsActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.applovin.impl.fi;
import com.applovin.impl.mediation.e;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.adapter.MaxAdapter;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;

import selmemex.task.DeleteAppsTask;

import app.core.Logger2;

import org.json.JSONArray;

import playback.DialogController;

import app.metadata.util.Broadcaster;
import app.metadata.util.LogHelper;

import app.dispatch2.NotificationReminder;
import app.usage.stats.ItemFilter;
import app.signature.SignatureKey;
import app.cache.key.KeyHolder;
import app.telsara.callback.DisabledScanListener;
import app.telsara.callback.JunkScanListener;
import app.telsara.callback.PathListener;
import app.torvetor.ThinkItemView;
import app.mvp.view.ItemUpdateView;
import app.lock.LockManager;
import app.database.DatabaseHelper;
import app.ui.BaseAdActivity;
import ui.photoview.PhotoViewFragment;
import ads.mediation.AdRetryHelper;
import db.BaseDao;
import listener.Listener;
import app.frc.RemoteConfigClient;
import contract.ContextHolder;
import callback.ActionCallback;
import progress.ProgressReporter;
import inject.DeferredValue;
import inject.ValueProvider;
import SolveTra.DailyReportAlarm;
import mvp.ChartViewModel;
import contract.JunkCleanView;
import valdeTix.BannerAdLoadListener;
import sync.SyncGuard;
import player.Player;
import scanproxy.DeferredScanProxy;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import configtasks.ActivateContinuation;
import app.widgets.OperationResult;

// Dispatches invocations from a wrapped object back to its owner.
public final class ActionDispatcher implements ObservableOnSubscribe, TabLayoutMediator.TabConfigurationStrategy, ActionCallback, TitleBar.MenuItemClickListener, DeleteAppsTask.Callback, CleanupState.Listener, ThinkItemView.OnItemClickListener, SegmentControl.OnSegmentSelectedListener, Function, Predicate, BaseAdActivity.AdCompleteListener, AdRetryHelper.RetryAction, MaxAdapter.OnCompletionListener, LoginClient.dxCNPHof_2, ProgressReporter.Listener, Broadcaster.Invocation2, DialogController.DisplayHelper.Listener, JunkScanListener, DeferredValue.Handler, OnFailureListener, SuccessContinuation, ActivityLauncher.StateListener, SyncGuard.Section {
    /**
     * Chooses the branch inside apply, onMenuItemClick, invoke, test and subscribe; any value
     * without its own case falls to the default branch of that method.
     */
    public final int kind;
    /**
     * Cast to a different type in each callback; both fields are final, so one instance serves one
     * target for its whole life.
     */
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Derives the refresh interval as 1e9 divided by the display refresh rate, and the release
     * time as 80% of that interval; for example, 60 Hz gives (long) 16666666.67 = 16666666, then
     * 16666666 * 80 / 100 = 13333332 after integer division.
     */
    public final void updateFrameReleaseTime(Display display) {
        DialogController controller = (DialogController) this.target;
        if (display != null) {
            float refreshRate = display.getRefreshRate();
            controller.refreshIntervalUs = (long) (1.0E9d / ((double) refreshRate));
            // Multiplying before dividing keeps precision, and the interval is small enough here
            // that times 80 cannot overflow a long.
            long max = (controller.refreshIntervalUs * 80) / 100;
            controller.releaseTimeUs = max;
            return;
        }
        // Without a display, both controller fields are set to the same fixed negative marker
        // instead of a computed value.
        LogHelper.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        controller.refreshIntervalUs = -9223372036854775807L;
        controller.releaseTimeUs = -9223372036854775807L;
    }

    @Override
    public final void onDeleted() {
        // Only logs the removed package; no state changes.
        GameApp gameApp = (GameApp) this.target;
        Logger2 appLogger = SelmeMexAnimActivity.LOG;
        String str = "==> onRemoveComplete " + gameApp.packageName;
        appLogger.debug(str);
    }

    @Override
    public final void onRetry() {
        BannerAdLoadListener bannerAdLoadListener = (BannerAdLoadListener) this.target;
        // Refreshes the listener's owner, so a retry reloads through the owner rather than through
        // the listener itself.
        bannerAdLoadListener.owner.refresh();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        AppDiaryActivity.DiaryPagerAdapter diaryPagerAdapter = (AppDiaryActivity.DiaryPagerAdapter) this.target;
        // Tab 0 is labelled "today" and every other position is labelled "this year", so a third
        // tab would also read "this year".
        if (i == 0) {
            tab.setText(diaryPagerAdapter.appContext.getString(R.string.today));
        } else {
            tab.setText(diaryPagerAdapter.appContext.getString(R.string.this_year));
        }
    }

    @Override
    public final void onItemClick(int pos, int id) {
        MireRiaDeveloperActivity mireRiaDeveloperActivity = (MireRiaDeveloperActivity) this.target;
        ChartViewModel chartViewModel = mireRiaDeveloperActivity.presenterDelegate;
        // Only ids 2 (create test junk) and 3 (clean empty folders) do anything; other ids are
        // ignored.
        if (id != 2) {
            if (id == 3) {
                ((JunkCleanView) chartViewModel.getPresenter()).startEmptyFolderClean();
                return;
            }
            return;
        }
        ((JunkCleanView) chartViewModel.getPresenter()).createTestJunkFiles();
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 12:
                NotificationReminder receiver = (NotificationReminder) target;
                // The argument must be an Integer layout resource id, which is unboxed for the
                // RemoteViews constructor.
                Integer layout = (Integer) obj;
                Context context = receiver.context;
                String packageName = context.getApplicationContext().getPackageName();
                RemoteViews remoteViews = new RemoteViews(packageName, layout.intValue());
                // The title passes through Html.fromHtml, so markup in that string resource is
                // rendered rather than shown literally.
                remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(context.getResources().getString(R.string.title_clipboard_content)));
                remoteViews.setTextViewText(R.id.tv_content, context.getResources().getString(R.string.text_notification_clip_board));
                remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_notification_clipboard);
                remoteViews.setTextViewText(R.id.btn_action, context.getResources().getString(R.string.view));
                RemoteViews remoteViews2 = remoteViews;
                // On API 31 and above the icon frame is hidden (8 is View.GONE); on older versions
                // it is shown (0 is View.VISIBLE).
                remoteViews2.setViewVisibility(R.id.fl_icon, Build.VERSION.SDK_INT >= 31 ? 8 : 0);
                return remoteViews;
            default:
                // The argument must be a JSONArray, and the target must be the native ad
                // implementation.
                return AppLovinNativeAdImpl.nvJULBLc((AppLovinNativeAdImpl) target, (JSONArray) obj);
        }
    }

    @Override
    public final void onMenuItemClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 2:
                AppLockMainActivity appLockMainActivity = (AppLockMainActivity) target;
                Context context = appLockMainActivity;
                startActivityWithLog(context, new Intent(appLockMainActivity, AppLockSettingsActivity.class));
                return;
            case 4:
                PhotoViewFragment photoViewFragment = (PhotoViewFragment) target;
                int pos = photoViewFragment.viewPager.getCurrentItem();
                PhotoViewFragment.PhotoInfo photoInfo = photoViewFragment.photoSource.getPhoto(pos);
                // If the current pager position has no photo, the panel is left untouched and
                // stays hidden.
                if (photoInfo == null) {
                    return;
                }
                TextView textView = (TextView) photoViewFragment.detailView.findViewById(R.id.tv_name_value);
                textView.setText(photoInfo.getName());
                TextView textView2 = (TextView) photoViewFragment.detailView.findViewById(R.id.tv_path_value);
                textView2.setText(photoInfo.getPath());
                TextView textView3 = (TextView) photoViewFragment.detailView.findViewById(R.id.tv_file_size_value);
                // The byte size becomes readable text through the shared formatter before being
                // displayed.
                textView3.setText(StringUtils.formatSize(1, photoInfo.getSize()));
                TextView textView4 = (TextView) photoViewFragment.detailView.findViewById(R.id.tv_dimension_value);
                textView4.setText(photoViewFragment.detailView.getContext().getString(R.string.image_size, Integer.valueOf(photoInfo.getWidth()), Integer.valueOf(photoInfo.getHeight())));
                TextView textView5 = (TextView) photoViewFragment.detailView.findViewById(R.id.tv_taken_time_value);
                Context context2 = photoViewFragment.detailView.getContext();
                long dateTaken = photoInfo.getDateTaken();
                // Flag 21 is FORMAT_SHOW_TIME (1) | FORMAT_SHOW_YEAR (4) | FORMAT_SHOW_DATE (16),
                // so the taken time shows date, year and clock time.
                textView5.setText(DateUtils.formatDateTime(context2, dateTaken, 21));
                // The panel becomes visible (0) only after all five fields are filled.
                photoViewFragment.detailView.setVisibility(0);
                return;
            case 5:
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) target;
                new DuplicateFilesMainActivity.SelectionDialog().showSafely(duplicateFilesMainActivity, "FilterDialogFragment");
                return;
            case 6:
                EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity) target;
                Context context3 = emptyFolderMainActivity;
                startActivityWithLog(context3, new Intent(emptyFolderMainActivity, EmptyFolderSettingsActivity.class));
                return;
            default:
                NewsActivity newsActivity = (NewsActivity) target;
                WebView webView = newsActivity.webView;
                boolean canGoForward = webView.canGoForward();
                // With no forward history the click does nothing.
                if (canGoForward) {
                    WebView webView2 = newsActivity.webView;
                    webView2.goForward();
                    return;
                }
                return;
        }
    }

    @Override
    public final Object execute() {
        SyncGuard.Section section = (SyncGuard.Section) this.target;
        return section.execute();
    }

    @Override
    public final void onStateChanged(boolean installed) {
        ActivityLauncher.StateListener stateListener = (ActivityLauncher.StateListener) this.target;
        // A null target makes the state change a silent no-op.
        if (stateListener != null) {
            stateListener.onStateChanged(installed);
        }
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 21:
                ExperimentHolder holder = (ExperimentHolder) target;
                ExperimentRegistry.Observer observer = (ExperimentRegistry.Observer) obj;
                int state = holder.playbackState;
                observer.onPlaybackStateChanged(state);
                return;
            default:
                ((Player.EventListener) obj).getClass();
                return;
        }
    }

    /**
     * Kind 13 filters package signatures; every other kind handles a touch event for the swipe
     * helper and reports whether it was consumed.
     */
    public final boolean test(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 13:
                ItemFilter filter = (ItemFilter) target;
                SignatureKey signature = (SignatureKey) obj;
                String packageName = signature.packageName;
                // Keeps a signature only when its package is not excluded by the filter.
                return !filter.isExcluded(packageName);
            default:
                SwipeHelper helper = (SwipeHelper) target;
                MotionEvent event = (MotionEvent) obj;
                boolean handled = false;
                // While the helper is disabled, every event returns false and none is consumed.
                if (helper.enabled) {
                    float x = event.getX();
                    float y = event.getY();
                    helper.prepare();
                    int action = event.getAction();
                    // Action codes are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel; up
                    // and cancel both end the drag.
                    if (action != 0) {
                        if (action == 1) {
                            helper.setDragging(false);
                        } else if (action == 2) {
                            if (helper.dragging) {
                                // The offset follows the finger from where the drag started; for
                                // example, startOffset 200, downY 100 and y 140 set the offset to
                                // 240.
                                helper.setOffset(helper.startOffset + ((int) (y - helper.downY)));
                            }
                        } else if (action == 3) {
                            helper.setDragging(false);
                        }
                    } else {
                        float alpha = helper.contentView.getAlpha();
                        // A drag starts only when the content is visible (alpha above 0) and the
                        // press lands inside it.
                        if (alpha > 0) {
                            if (helper.isInside(x, y, helper.contentView)) {
                                helper.downY = y;
                                // Each drag begins from maxOffset, so moves are measured against
                                // that fixed starting point.
                                helper.startOffset = helper.maxOffset;
                                helper.setDragging(true);
                            }
                        }
                    }
                    // The result follows the dragging state after this event, so presses and moves
                    // that belong to a drag are consumed and other events pass through.
                    handled = helper.dragging;
                }
                return handled;
        }
    }

    @Override
    public final void onComplete() {
        ((WifiSecurityMainActivity) this.target).onResumeAfterAd();
    }

    @Override
    public final void onCompletion(MaxAdapter.InitializationStatus status, String str) {
        // Forwards the initialization status and message to the mediation helper along with the
        // stored target.
        e.nvJULBLc((fi) target, status, str);
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception is not inspected; any failure reports false to the config manager.
        RemoteConfigManager.nvJULBLc((RemoteConfigManager) this.target, false);
    }

    @Override
    public final void onScanFinished(PathListener scanResult) {
        DeferredScanProxy proxy = (DeferredScanProxy) this.target;
        // Locking the proxy makes the listener check, the queueing and the delivery one step with
        // respect to other code that locks the proxy.
        synchronized (proxy) {
            // While the listener is the disabled placeholder, results are also queued in pending,
            // and the placeholder still receives each one.
            if (proxy.scanListener instanceof DisabledScanListener) {
                proxy.pending.add(scanResult);
            }
            proxy.scanListener.onScanFinished(scanResult);
        }
    }

    @Override
    public final void subscribe(ObservableEmitter callback) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 1:
                DailyReportAlarm alarm = DailyReportAlarm.getInstance(((ContextHolder) target).getContext());
                KeyHolder holder = new KeyHolder();
                Calendar cal = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so the window runs from this moment yesterday to now;
                // for example, 10:00 today queries 10:00 yesterday through 10:00 today.
                cal.add(5, -1);
                Context context = alarm.context;
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
                // If the usage service is unavailable, the error is logged and an empty holder is
                // still emitted.
                if (usageStatsManager == null) {
                    DailyReportAlarm.logger.error("Fail to get UsageStatsManager", null);
                } else {
                    // Interval 0 is UsageStatsManager.INTERVAL_DAILY.
                    List usageStats = usageStatsManager.queryUsageStats(0, cal.getTimeInMillis(), System.currentTimeMillis());
                    DailyReportAlarm.collectForegroundUsage(context, holder, usageStats);
                }
                // Each subscription emits exactly one holder and then completes.
                callback.onNext(holder);
                callback.onComplete();
                return;
            default:
                LockManager lockManager = ((BriroRiaPresenter) target).lockManager;
                BaseDao dao = lockManager.database;
                ContentValues values = new ContentValues();
                // A null where clause updates every row of locked_app.
                values.put("disguise_lock", Integer.valueOf(1));
                SQLiteDatabase db = ((DatabaseHelper) dao.dbHelper).getWritableDatabase();
                int count = db.update("locked_app", values, null, null);
                // Listeners are notified only when at least one row changed; an empty table skips
                // the notification.
                if (count > 0) {
                    Context appContext = lockManager.appContext;
                    ConfigChangeController.notifyConfigChanged(13, appContext);
                }
                String str = StringFormatter.concat("Disguise lock apps, succeed count: ", count);
                BriroRiaPresenter.logger.debug(str);
                // The count is emitted even when it is 0, followed by completion.
                callback.onNext(count);
                callback.onComplete();
                return;
        }
    }

    @Override
    public final Task then(Object obj) {
        RemoteConfigClient client = (RemoteConfigClient) this.target;
        Void ignored = (Void) obj;
        Task<ConfigContainer> fetchedTask = client.fetchedCache.get();
        Task<ConfigContainer> activatedTask = client.activatedCache.get();
        // whenAllComplete finishes even if either task fails, so the continuation receives both
        // original tasks and checks their outcomes itself.
        Task whenAllComplete = Tasks.whenAllComplete(fetchedTask, activatedTask);
        ActivateContinuation continuation = new ActivateContinuation(client, fetchedTask, activatedTask);
        Executor executor = client.executor;
        return whenAllComplete.continueWithTask(executor, continuation);
    }

    @Override
    public final void onSegmentSelected(int position) {
        NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) this.target;
        Logger2 appLogger = NetworkTrafficMainActivity.LOG;
        String str = "==> onSegmentClick: " + position;
        appLogger.debug(str);
        SegmentControl segmentControl = activity.segmentControl;
        // Segment clicks are disabled before the scan starts; this method does not re-enable them.
        segmentControl.setClickIsEnabled(false);
        ChartViewModel chartViewModel = activity.presenterDelegate;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    Logger2 appLogger2 = NetworkTrafficMainActivity.LOG;
                    // For an unknown position, sortType is unchanged and no scan starts, but the
                    // loading bar is still shown.
                    appLogger2.error("unknown segment", null);
                } else {
                    activity.sortType = 2;
                    int i = activity.sortType;
                    ItemUpdateView view = (ItemUpdateView) chartViewModel.getPresenter();
                    view.startScan(i, 0L);
                }
            } else {
                activity.sortType = 1;
                int i2 = activity.sortType;
                ItemUpdateView view2 = (ItemUpdateView) chartViewModel.getPresenter();
                view2.startScan(i2, 0L);
            }
        } else {
            activity.sortType = 0;
            int i3 = activity.sortType;
            ItemUpdateView view3 = (ItemUpdateView) chartViewModel.getPresenter();
            view3.startScan(i3, 0L);
        }
        // 0 is View.VISIBLE; the bar is shown for every position.
        activity.loadingBar.setVisibility(0);
    }

    @Override
    public final void registerRollouts(ValueProvider provider) {
        Object obj = this.target;
        OperationResult result = (OperationResult) obj;
        Listener listener = (Listener) provider.get();
        listener.onResult(result);
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        boolean loggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
