/*
 * Routes many unrelated listener interfaces through one object that pairs a target with an integer
 * type. Each interface method casts target to the class it expects and forwards the event there.
 * Methods that serve several listeners switch on type, and any value without its own case falls to
 * the default branch. Methods with no switch ignore type. The default branch of apply does the
 * most work: it sends a gzip-compressed JSON POST, maps the outcome to an HttpResponse, and lets
 * checked exceptions out through sneakyThrow.
 */
package app.ui.callbacks;

import battery.BatteryInfo;

import media.DownloadRequest2;
import media.CrashReporter;
import media.ExperimentRegistry;

import codec.MraidEvent;
import codec.FileSizeFormatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.arch.core.util.Function;

import clean.lib.appdiary.ui.presenter.TodayAppUsagePresenter;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.main.ui.activity.ChooseLanguageActivity;
import clean.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import clean.lib.screencheck.ui.activity.ScreenCheckActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;
import clean.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.velvotra.core.AdManager;
import com.applovin.impl.adview.a;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl;
import com.applovin.impl.ub;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.welvelix.common.appupdate.UpdateByGPController;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.PlaySpeedMenuCallback;
import com.welvelix.thvideoplayer.VideoCoverView;
import com.welvelix.thvideoplayer.VideoUiController;
import com.unity3d.ads.IUnityAdsTokenListener;

import app.torvetor.ThinkItemView;

import applock2.LockAppsTask;

import util.function.ThrowingConsumer;

import fileexplorer.filemanager.ds.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import admob.DebugFlags;

import antivirus.task.IgnoreListUpdateTask;

import app.core.Logger2;

import app.metadata.util.Broadcaster;

import applock.AppLockManager;
import applock.AppLockRepository;

import app.player.PlaybackController;
import app.player.PlaybackState;
import app.player.StateListener;
import permission.ResultCallback;

import clientinfo.ParallelTaskRunner;

import app.widgets.ActionPopup;
import app.widgets.MarketHelper;

import app.dialog.lifecycle.ActivityStack;
import app.dialog.lifecycle.ThinkActivity;

import app.prefs.LocaleUtils;

import app.util.LocaleHelper;

import mvp.BasePresenter2;

import app.cache.key.KeyHolder;

import contract.ContextHolder;

import contract.SimilarPhotoMainView;

import screencheck.ControlsAnimatorListener;


import permission.PermissionRequester;

import state.StateKeeper;

import app.ui.BaseAdActivity;

import app.update.UpdateCallback;
import app.update.UpdateController;
import app.update.UpdateRequest;

import app.network.NetworkUtils;

import selmemex.listeners.AdFailedToShowCallback;

import speedtest.PrepareSpeedTestView;

import contract.PermissionManagerAppView;

import app.dispatch2.NotificationReminder;

import cct.CctTransportBackend;

import logging.TransportLog;

import encoding.EncodingException;

import encoders.EncoderConfig;
import encoders.JsonValueWriter;

/**
 * Single class standing in for several callbacks; {@link #type} selects the behaviour.
 */
public final class DispatchingCallback implements IgnoreListUpdateTask.IgnoreListCallback, ThrowingConsumer,
        TitleBar.MenuItemClickListener, LockAppsTask.Listener, AdManager.NativeAdViewCallback,
        ThinkItemView.OnItemClickListener, PermissionRequester.ResultCallback, StateKeeper.RestoreCallback,
        Function, BaseAdActivity.AdCompleteListener, ub.a, IUnityAdsTokenListener, StateListener,
        MraidEvent.ScoreProvider, Broadcaster.Invocation2, Continuation, OnFailureListener, ResultCallback {

    /** The callback variant this instance dispatches for. */
    public final int type;

    /** The target. */
    public final Object target;

    /**
     * Instantiates a new dispatching callback.
     *
     * @param target the target
     * @param type the type
     */
    public DispatchingCallback(Object target, int type) {
        // The constructor checks neither argument. A target whose class does not match the branch
        // chosen by type fails only later, with a ClassCastException at the cast inside the
        // invoked method.
        this.type = type;
        this.target = target;
    }

    /**
     * Type 1 passes an app-usage result to the presenter's view. Every other type treats target as
     * the similar-photo presenter and t as its scan state. Both branches drop the event when the
     * presenter has no view attached.
     */
    @Override
    public final void accept(Object t) {
        switch (type) {
            case 1: {
                BasePresenter2 presenter = (TodayAppUsagePresenter) target;
                KeyHolder usage = (KeyHolder) t;
                ContextHolder view = (ContextHolder) presenter.view;
                if (view != null) {
                    view.showAppUsage(usage);
                }
                break;
            }
            default: {
                BasePresenter2 presenter = (SimilarPhotoMainPresenter) target;
                SimilarPhotoMainPresenter.ScanState scanState = (SimilarPhotoMainPresenter.ScanState) t;
                SimilarPhotoMainView view = (SimilarPhotoMainView) presenter.view;
                if (view != null) {
                    // The screen shows the progress as a percent of 100; a finished scan shows
                    // 100 instead of the last progress.
                    if (scanState.finished) {
                        view.onScanProgress(100, 100);
                    } else {
                        // For example, a scan state with progress 42 that is not finished calls
                        // onScanProgress(100, 42).
                        view.onScanProgress(100, scanState.progress);
                    }
                }
                break;
            }
        }
    }

    /**
     * Type 7 resumes the TelsaRaMainActivity target after its ad. Any other type assumes a
     * WifiSecurityMainActivity target and resumes it the same way.
     */
    @Override
    public final void onComplete() {
        switch (type) {
            case 7: {
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                activity.onResumeAfterAd();
                break;
            }

            default: {
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                activity.onResumeAfterAd();
                break;
            }
        }
    }

    /**
     * Type 6 reports the result to the speed-test view, and any other type to the
     * permission-manager view. A null view means the result is dropped.
     */
    @Override
    public final void onResult(boolean requested) {
        switch (type) {

            case 6: {
                PrepareNetworkSpeedTestPresenter presenter = (PrepareNetworkSpeedTestPresenter) target;
                PrepareSpeedTestView view = (PrepareSpeedTestView) presenter.view;
                if (view != null) {
                    view.onRequestResult(requested);
                }
                break;
            }

            default: {
                PermissionManagerAppPresenter presenter = (PermissionManagerAppPresenter) target;
                PermissionManagerAppView view = (PermissionManagerAppView) presenter.view;
                if (view != null) {
                    view.onPermissionChecked(requested);
                }
                break;
            }
        }
    }

    /**
     * Types 14 and 15 and the default each forward the error to a different holder's callback or
     * listener field. The field is read at call time, so whichever callback is installed then
     * receives it.
     */
    @Override
    public final void error() {
        switch (type) {
            case 14: {
                ((DebugFlags) target).callback.onError();
                break;
            }

            case 15: {
                ((AppLockRepository) target).callback.onError();
                break;
            }

            default: {
                ((AppLockManager) target).listener.onError();
                break;
            }
        }
    }

    /**
     * Only the default branch uses the clicked view, as the popup's anchor. The other branches
     * ignore it.
     */
    @Override
    public final void onMenuItemClick(View view) {
        switch (type) {
            case 2: {
                // Type 2 switches the break-in alert list into edit mode.
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                activity.setEditMode(true);
                break;
            }

            case 10: {
                ScreenCheckActivity activity = (ScreenCheckActivity) target;
                // A running animation turns the click into a no-op, so repeated taps cannot start
                // overlapping fades.
                if (activity.isAnimating) {
                    break;
                }
                if (activity.isMaskShown) {
                    activity.hideMask();
                } else {
                    // The flag is set before the fade to full opacity starts, so taps during the
                    // fade hit the guard above.
                    activity.isAnimating = true;
                    activity.paletteView.animate().alpha(1f).setListener(new ControlsAnimatorListener(activity)).start();
                }
                break;
            }

            case 11: {
                WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) target;
                // Type 11 opens the bookmark edit dialog with id -1 and empty strings, shown under
                // the tag EditBookmarkDialogFragment.
                WebBrowserBookmarkActivity.BookmarkEditDialog.newInstance(-1L, "", "")
                        .showSafely(activity, "EditBookmarkDialogFragment");
                break;
            }

            default: {
                // Any other type treats target as the video UI controller and builds a play-speed
                // popup from the static playbackOptions.
                VideoUiController controller = (VideoUiController) target;
                // The tapped menu view anchors the popup; without one there is nothing to show.
                if (view == null) {
                    VideoUiController.log.debug("mPlaySpeedView is null");
                    break;
                }
                // One popup entry per play speed, the current one marked with a check
                ArrayList<ActionPopup.ActionItemBase> items = new ArrayList<>();
                for (int i = 0; i < VideoUiController.playbackOptions.length; i++) {
                    // Each item id equals its index in playbackOptions, and the entry at
                    // selectedOptionIndex gets the check icon.
                    ActionPopup.ActionItem item = new ActionPopup.ActionItem(i, VideoUiController.playbackOptions[i].label);
                    if (i == controller.selectedOptionIndex) {
                        item.iconRes = R.drawable.th_ic_check;
                    }
                    items.add(item);
                }
                // The new popup replaces whatever is in controller.actionPopup.
                // PlaySpeedMenuCallback gets the same items list, whose ids are the
                // playbackOptions indices.
                ActionPopup popup = new ActionPopup(controller.context, view);
                controller.actionPopup = popup;
                popup.items = items;
                popup.useSystemMenu = false;
                popup.listener = new PlaySpeedMenuCallback(controller, items);
                popup.show();
                if (!controller.isPlaying()) {
                    controller.pauseForKeyguard();
                } else {
                    controller.resumePlayback();
                }
                break;
            }
        }
    }

    /**
     * All branches share one try, so checked exceptions from the network code can leave apply,
     * which declares none, through sneakyThrow without being wrapped.
     */
    @Override
    public final Object apply(Object t) {
        try {
            switch (type) {
                case 8: {
                    NotificationReminder reminder = (NotificationReminder) target;
                    // Type 8 receives a layout resource id and builds RemoteViews from it. t must
                    // be an Integer, or the cast throws.
                    int layoutId = ((Integer) t).intValue();
                    RemoteViews remoteViews = new RemoteViews(reminder.context.getPackageName(), layoutId);
                    remoteViews.setTextViewText(R.id.tv_title, reminder.context.getResources().getString(R.string.text_merry_christmas));
                    remoteViews.setTextViewText(R.id.tv_content, reminder.context.getResources().getString(R.string.desc_christmas_discount));
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_notification_christmas_sale);
                    // The action button is always hidden. The icon frame is visible only below API
                    // level S and gone from S upward.
                    remoteViews.setViewVisibility(R.id.btn_action, View.GONE);
                    remoteViews.setViewVisibility(R.id.fl_icon, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? View.VISIBLE : View.GONE);
                    return remoteViews;
                }

                case 18:
                    // Types 18 and 19 pass target and t, cast to tl, to static helpers and return
                    // their result unchanged.
                    return b.YmAtwtdK((b) target, (tl) t);

                case 19:
                    return AppLovinNativeAdImpl.dxCNPHof((Function) target, (tl) t);

                default: {
                    // Any other type treats target as the transport backend and t as a request
                    // carrying url, apiKey and requestBody. It returns an HttpResponse of status
                    // code, optional redirect URL and next-request delay.
                    CctTransportBackend backend = (CctTransportBackend) target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) t;
                    URL url = request.url;

                    String tag = TransportLog.getTag("CctTransportBackend");
                    if (Log.isLoggable(tag, Log.INFO)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection urlConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms. The read timeout comes from the
                    // backend.
                    urlConnection.setConnectTimeout(30000);
                    urlConnection.setReadTimeout(backend.readTimeout);
                    urlConnection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is returned to the caller
                    // together with its Location URL.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
                    // The request body is gzip-compressed, and the request also accepts a gzip
                    // reply. The reply is decompressed below only when its Content-Encoding header
                    // says gzip.
                    urlConnection.setRequestProperty("Content-Encoding", "gzip");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip");

                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // Try-with-resources closes the gzip stream first, which writes its trailer,
                    // and then the connection stream. This completes the body before the response
                    // code is read.
                    try (OutputStream out = urlConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(out)) {
                        EncoderConfig config = backend.dataEncoder.config;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        JsonValueWriter dataWriter = new JsonValueWriter(writer,
                                config.objectEncoders,
                                config.valueEncoders,
                                config.fallbackEncoder,
                                config.ignoreNullValues);
                        dataWriter.writeObject(request.requestBody);
                        dataWriter.finish();
                        // Flushing pushes the characters held in the BufferedWriter into the gzip
                        // stream. Without it, part of the JSON could still be buffered when the
                        // gzip stream closes.
                        dataWriter.jsonWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLog.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLog.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }

                    // From here on, exceptions are not mapped to a status. They leave apply
                    // through the outer catch and sneakyThrow.
                    int responseCode = urlConnection.getResponseCode();
                    String statusTag = TransportLog.getTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, Log.INFO)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }

                    TransportLog.d("CctTransportBackend", "Content-Type: %s",
                            urlConnection.getHeaderField("Content-Type"));
                    TransportLog.d("CctTransportBackend", "Content-Encoding: %s",
                            urlConnection.getHeaderField("Content-Encoding"));

                    // The Location header is parsed as given into the redirect URL. The body is
                    // not read for these codes.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String locationHeader = urlConnection.getHeaderField("Location");
                        URL redirectUrl = new URL(locationHeader);
                        return new CctTransportBackend.HttpResponse(responseCode, redirectUrl, 0L);
                    } else {
                        // Any other non-200 code, for example 404, returns with no redirect and a
                        // delay of 0, without reading the body.
                        if (responseCode != 200) {
                            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }

                        try (InputStream inputStream = urlConnection.getInputStream();
                             InputStream responseStream = "gzip".equals(urlConnection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            // Only a 200 reads the body. It is parsed as JSON, and its
                            // nextRequestMillis becomes the response's delay.
                            long nextRequestMillis = ParallelTaskRunner.fromJson(
                                    new BufferedReader(new InputStreamReader(responseStream)))
                                    .nextRequestMillis;
                            return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Gets the score.
     *
     * @param zone the zone
     * @return the score
     */
    @Override
    public final int getScore(Object zone) {
        // The score is 1 when the zone, taken as a FileSizeFormatter, supports the target download
        // request, and 0 when it does not. It stays -1 when the check throws QueryException. Other
        // exceptions propagate.
        int score = -1;
        try {
            score = ((FileSizeFormatter) zone).supports((DownloadRequest2) target) ? 1 : 0;
        } catch (MraidEvent.QueryException ignored) {
        }

        return score;
    }

    /**
     * position indexes ChooseLanguageActivity.languageCodes. A position outside the array throws
     * before anything is saved.
     */
    @Override
    public final void onItemClick(int position, int id) {
        ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
        String[] languageCodes = ChooseLanguageActivity.languageCodes;
        String language = languageCodes[position];

        // The chosen code is stored under the key language in the private preferences file main
        // before the locale is applied.
        SharedPreferences preferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putString("language", language);
            editor.apply();
        }

        Logger2 log = ChooseLanguageActivity.logger;
        log.debug("Change language to " + languageCodes[position]);
        // A code that LocaleUtils cannot parse yields null and is treated as automatic. The saved
        // default locale is used, or the system default when none has been saved yet.
        Locale desiredLocale = LocaleUtils.parseLocale(languageCodes[position]);
        if (desiredLocale == null) {
            desiredLocale = LocaleHelper.defaultLocale;
            if (desiredLocale == null) {
                desiredLocale = Locale.getDefault();
            }
            log.debug("Target locale is Auto, use default: " + desiredLocale);
        }

        // The first change records the system locale as the default before currentLocale is
        // overwritten, so later automatic choices can fall back to it.
        if (LocaleHelper.defaultLocale == null) {
            LocaleHelper.defaultLocale = Locale.getDefault();
        }

        LocaleHelper.currentLocale = desiredLocale;
        LocaleHelper.applyLocale(activity.getApplicationContext());
        // Activities in the background are recreated once they come back
        for (ThinkActivity thinkActivity : (HashSet<ThinkActivity>) (HashSet<?>) ActivityStack.getInstance().activities) {
            if (thinkActivity.isPaused) {
                thinkActivity.recreatePending = true;
            } else {
                thinkActivity.recreate();
            }
        }
        // The chooser finishes itself once the locale has been applied and every tracked activity
        // has been recreated or marked for recreation.
        activity.finish();
    }

    /**
     * A finishing activity ignores the loaded ad, so the views of a closing screen are never
     * touched.
     */
    @Override
    public final void onNativeAdLoaded() {
        SelmeMexMainActivity activity = (SelmeMexMainActivity) target;
        if (activity.isFinishing()) {
            return;
        }

        RelativeLayout rlAdContainer = activity.findViewById(R.id.rl_ad_container);
        LinearLayout llAdContainer = activity.findViewById(R.id.ll_ad_container);
        // The container gets a white background and becomes visible before showAd places the ad
        // under N_GameBoost, with an AdFailedToShowCallback.
        llAdContainer.setBackgroundColor(Color.WHITE);
        rlAdContainer.setVisibility(View.VISIBLE);
        activity.adHandle.showAd(llAdContainer, NetworkUtils.createNativeAdLayout(), "N_GameBoost", new AdFailedToShowCallback());
    }

    /**
     * value is the player's position in milliseconds, and state says whether reading it succeeded.
     * A destroyed controller ignores both.
     */
    @Override
    public final void onStateChanged(Object value, boolean state) {
        PlaybackController controller = (PlaybackController) target;
        Integer position = (Integer) value;
        if (controller.destroyed) return;
        if (state) {
            // A completed playback keeps its final progress, so late position reports are dropped.
            if (controller.playState == PlaybackState.Completed) {
                PlaybackController.log.debug("Already complete, ignore saving position");
            } else {
                PlaybackController.log.verbose("Get position from video player:" + position);
                VideoUiController playerView = controller.playerView;
                int positionMs = position;
                // The bottom bar gets the raw position and the cover view gets the clamped one.
                // With a duration of 60000, a position of 61000 stores 60000 and -5 stores 0.
                playerView.bottomBar.setCurrentPosition(positionMs);
                VideoCoverView coverView = playerView.coverView;
                // Clamp the position to [0, duration]
                if (positionMs < 0) {
                    positionMs = 0;
                }
                int duration = coverView.duration;
                coverView.position = positionMs > duration ? duration : positionMs;
                coverView.updateProgress(false);
            }
        } else {
            PlaybackController.log.error("Get Current Position failed.", null);
        }
    }

    /**
     * Copies a finished task's result or exception into the TaskCompletionSource. A task that
     * failed without an exception, such as a cancelled one, leaves the source untouched. The
     * continuation always returns null, so its own task's result is null.
     */
    @Override
    public final Object then(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) target;
        if (task.isSuccessful()) {
            tcs.setResult(task.getResult());
        } else if (task.getException() != null) {
            tcs.setException(task.getException());
        }

        return null;
    }

    /**
     * Passes target, cast to a, to a static helper and returns its result.
     */
    @Override
    public final Object a_6() {
        return a.NvwnjCUf((a) target);
    }

    /**
     * Hands the ready token and the target SignalCallbacks to a static helper of the adapter.
     */
    @Override
    public final void onUnityAdsTokenReady(String token) {
        UnityMediationAdapter.nvJULBLc((SignalCallbacks) target, token);
    }

    /**
     * Only type 22 acts: the listener t is notified with the target CrashReporter. Every other
     * type does nothing, since the switch has no default.
     */
    @Override
    public final void invoke(Object t) {
        switch (type) {
            case 22: {
                final CrashReporter crashReporter;
                crashReporter = (CrashReporter) target;
                ((ExperimentRegistry.Listener) t).onUpdate(crashReporter);
                break;
            }
        }
    }

    /**
     * Always logs the failed request. When target is non-null, it must be an UpdateRequest, or the
     * cast throws. The app's own package is then opened in the market through that request's
     * callback, with the arguments self and update.
     */
    @Override
    public final void onFailure(Exception e) {
        UpdateCallback updateCallback = (UpdateCallback) target;

        UpdateByGPController.LOG.error("Failed to request update", e);

        if (updateCallback != null) {
            // Fall back to opening the market page
            UpdateRequest updateRequest = (UpdateRequest) updateCallback;
            UpdateController.LOG.debug("Update by GP unavailable, just go to the market");
            String packageName = updateRequest.controller.context.getPackageName();
            MarketHelper.openMarket(updateRequest.callback,
                    packageName,
                    "self",
                    "update"
            );
        }
    }

    /**
     * Hands the saved Bundle to the battery info's delegate. type is not consulted.
     */
    @Override
    public final void restoreState(Bundle state) {
        final BatteryInfo batteryInfo = (BatteryInfo) target;
        batteryInfo.delegate.onRestoreState(state);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged while the
        // compiler accepts it. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e); the method never returns.
        throw (T) thrown;
    }
}
