/*
 * Defers one call until a handler or executor runs it. An integer kind picks the call, and the
 * stored target and argument are cast to that branch's types. Kinds 0–9, 13–16 and 19–26 pass the
 * pair unchanged to one static library method. Kinds 10–12 start settings or guide screens, 17 may
 * show an ad-preparation progress dialog, and 18 pushes a list of recents to the home view. Any
 * kind outside 0–26 goes to the default branch. The two static helpers start an activity only when
 * the intent is non-null.
 */
package app.task2;

import ads.AdFormat;
import app.bundle.BundleUtils;
import app.callback.ImageCallback;
import app.core.Logger2;
import app.core.MainThread2;
import app.explorer.network.DirectoryFragment;
import app.contract.IHomeView;
import presenter.BasePresenter;
import app.permission.guide.GuideDialogRunnable;
import rompermission.DialogController;
import app.permission.guide2.PermissionGuideController;
import app.titlebar.DispatchRunnable;
import app.util.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.AdManager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.Xb;
import com.inmobi.media.rc;
import com.ironsource.bq;
import com.ironsource.ck;
import com.ironsource.ft;
import com.ironsource.hk;
import com.ironsource.hq;
import com.ironsource.lk;
import com.ironsource.mk;
import com.ironsource.p6;
import com.ironsource.p6$a;
import com.ironsource.pq$a;
import com.ironsource.sdk.controller.v;
import com.ironsource.zj;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.session.UnclosedAdDetector;
import com.vungle.ads.internal.util.ImageLoader;

import fileexplorer.filemanager.ds.R;
import fileexplorer.uipresenter.HomePresenter;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.offline.DownloadService;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import java.util.List;

public final class DispatchRunnable2 implements Runnable {

    /**
     * Branch selector, expected in 0–26. There is no range check: any other value, negative ones
     * included, runs the default SphericalGLSurfaceView branch.
     */
    public final int kind;
    /**
     * Receiver or first parameter of the chosen call. Its required type depends on kind, for
     * example a Context for 10 or a HomePresenter for 18.
     */
    public final Object target;
    public final Object argument;

    /**
     * Stores the triple without checking it. A wrong type or a null surfaces only inside run().
     */
    public DispatchRunnable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 through 9 forward the pair to one static method each. The casts are the only
            // work done here.
            case 0:
                rc.a((rc) this.target, (Xb) this.argument);
                return;
            case 1:
                ck.pEBVorIo((ck) this.target, (LevelPlayAdInfo) this.argument);
                return;
            case 2:
                ft.nvJULBLc((ft) this.target, (String) this.argument);
                return;
            case 3:
                hk.OcRIrQdF((hk) this.target, (LevelPlayAdError) this.argument);
                return;
            case 4:
                lk.NvwnjCUf((lk) this.target, (LevelPlayAdInfo) this.argument);
                return;
            case 5:
                lk.nEWTzzOM((lk) this.target, (mk) this.argument);
                return;
            case 6:
                p6$a.nvJULBLc((View) this.target, (p6) this.argument);
                return;
            case 7:
                pq$a.nvJULBLc((bq) this.target, (hq) this.argument);
                return;
            case 8:
                v.r.nvJULBLc((v.r) this.target, (String) this.argument);
                return;
            case 9:
                zj.pEBVorIo((zj) this.target, (LevelPlayBannerAdViewListener) this.argument);
                return;
            case 10:
                // Kind 10 starts the given intent from a plain Context. A null intent makes this a
                // no-op.
                final Context context = (Context) this.target;
                final Intent intent = (Intent) this.argument;
                int defaultValue = CommonGuideDialogActivity.DEFAULT_VALUE;
                DispatchRunnable2.startFromContext(context, intent);
                return;
            case 11:
                PermissionGuideController guide = (PermissionGuideController) this.target;
                final Activity activity0 = (Activity) this.argument;
                final Logger2 logger = PermissionGuideController.LOGGER;
                // Settings are opened first, and the guide dialog activity with guide type 21 is
                // started straight after, with no delay, on the same activity.
                guide.openSettings(activity0);
                CommonGuideDialogActivity.startWithGuideType(21, activity0);
                return;
            case 12:
                final DialogController dialogController = (DialogController) this.target;
                final Activity activity1 = (Activity) this.argument;
                final Logger2 logger2 = DialogController.LOGGER;
                // Reads the controller's class, so a null controller throws NullPointerException
                // here before any intent is built.
                dialogController.getClass();
                final Logger2 logger3 = DialogController.LOGGER;
                try {
                    // Two package names are tried in order. The first one found installed decides
                    // which action and component are launched.
                    if (DeviceUtils.isAppInstalled(MainThread2.application, "com.samsung.android.lool")) {
                        final Intent intent2 = new Intent("com.samsung.android.sm.ACTION_BATTERY");
                        intent2.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
                        DispatchRunnable2.startFromActivity(activity1, intent2);
                    } else if (DeviceUtils.isAppInstalled(MainThread2.application, "com.samsung.android.sm")) {
                        final Intent intent3 = new Intent("com.samsung.android.sm.ACTION_APPLOCKING_VIEW");
                        intent3.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
                        DispatchRunnable2.startFromActivity(activity1, intent3);
                    } else {
                        // Neither package is installed, so no screen opens. Only an error is
                        // logged, and the guide is still posted below.
                        logger3.error("Unknown Samsung,can not know how to open BatteryManager", null);
                    }
                }
                catch (Exception ex) {
                    logger3.error("SamsungPermissionUtil open BatteryManager failed", ex);
                }
                // Posted to the main looper 200 ms later, whatever the launch result, so the guide
                // runs on the UI thread even if run() does not.
                new Handler(Looper.getMainLooper()).postDelayed(new GuideDialogRunnable(activity1, 1), 200L);
                return;
            case 13:
                // Kinds 13–16 hand the pair to static methods of the ad library's classes. For 16
                // the target is the string and the argument the callback.
                BaseAd.nvJULBLc((BaseAd) this.target, (VungleError) this.argument);
                return;
            case 14:
                BaseFullscreenAd$play$2.OcRIrQdF((BaseFullscreenAd) this.target, (VungleError) this.argument);
                return;
            case 15:
                UnclosedAdDetector.PmWuSOdO((UnclosedAdDetector) this.target, (String) this.argument);
                return;
            case 16:
                ImageLoader.PmWuSOdO((String) this.target, (ImageCallback) this.argument);
                return;
            case 17:
                final DirectoryFragment.FileOperationCallback listener = (DirectoryFragment.FileOperationCallback) this.target;
                final Handler handler = (Handler) this.argument;
                // The activity comes from the fragment the callback belongs to and may be null
                // once that fragment is detached.
                final FragmentActivity activity2 = listener.outer.getActivity();
                // All four checks must pass, in order: activity present, not finishing,
                // interstitial loaded, and the placement allowed. If any one fails, nothing is
                // shown and nothing is posted.
                if (activity2 != null && !activity2.isFinishing() && AdManager.getInstance().isInterstitialReady() && AdManager.getInstance().shouldShowAd(AdFormat.Interstitial, "I_App_FileOperation")) {
                    final Context applicationContext = activity2.getApplicationContext();
                    final ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                    parameter.message = applicationContext.getString(R.string.msg_preparing_ad);
                    // The dialog cannot be dismissed by the user. It stays up until the follow-up
                    // runnable acts on it.
                    parameter.cancelable = false;
                    parameter.taskId = "preparingAd";
                    final ProgressDialogFragment fragment = new ProgressDialogFragment();
                    // The parameter travels in the fragment's arguments under the key "parameter",
                    // so the progress fragment can read it back from its arguments.
                    BundleUtils.putArgument("parameter", parameter, fragment);
                    fragment.listener = null;
                    fragment.showSafely(activity2, "ProgressDialogFragment");
                    // One second later kind 6 of DispatchRunnable gets the listener and this
                    // fragment, which keeps the progress dialog visible for at least that long.
                    handler.postDelayed(new DispatchRunnable(6, listener, fragment), 1000L);
                    return;
                }
                return;
            case 18:
                final HomePresenter presenter = (HomePresenter) this.target;
                final List list = (List) this.argument;
                final int initial_STATE = HomePresenter.INITIAL_STATE;
                final IHomeView view = presenter.view;
                // A null view means the list is dropped without error.
                if (view != null) {
                    view.showRecents(list);
                }
                return;
            case 19:
                // Kinds 19–21 forward an ad load error or ad value to static methods of two
                // versioned adapter classes.
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.PmWuSOdO_2.PmWuSOdO((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.PmWuSOdO_2) this.target, (LoadAdError) this.argument);
                return;
            case 20:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.dxCNPHof_2.whhQzVhJ_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.dxCNPHof_2.whhQzVhJ_2) this.target, (AdValue) this.argument);
                return;
            case 21:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.dxCNPHof_2.PmWuSOdO_2.PmWuSOdO((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.dxCNPHof_2.PmWuSOdO_2) this.target, (LoadAdError) this.argument);
                return;
            case 22:
                // Kinds 22–26 pass the pair to static methods of media player classes: DRM
                // listener, HLS playlist URI, download helper callback, download service and
                // decoder counters.
                DrmSessionEventListener.EventDispatcher.gngQmHsr((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.argument);
                return;
            case 23:
                DefaultHlsPlaylistTracker.whhQzVhJ_2.nvJULBLc((DefaultHlsPlaylistTracker.whhQzVhJ_2) this.target, (Uri) this.argument);
                return;
            case 24:
                DownloadHelper.whhQzVhJ((DownloadHelper) this.target, (DownloadHelper.Callback) this.argument);
                return;
            case 25:
                DownloadService.PmWuSOdO_2.nvJULBLc((DownloadService.PmWuSOdO_2) this.target, (DownloadService) this.argument);
                return;
            case 26:
                VideoRendererEventListener.EventDispatcher.zBFoikda((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            default:
                // Reached by kind 27 and above or by any negative kind. Both are cast as a
                // SphericalGLSurfaceView and a SurfaceTexture.
                SphericalGLSurfaceView.PmWuSOdO((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
        }
    }

    /**
     * Logs a fixed trace line before each attempt. A null intent returns quietly, while
     * startActivity can still throw ActivityNotFoundException, which kind 12 catches.
     */
    public static void startFromActivity (final Activity activity, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Works like startFromActivity but through a Context. Kind 10 does not catch
     * ActivityNotFoundException, so it reaches whoever runs this runnable.
     */
    public static void startFromContext (final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
