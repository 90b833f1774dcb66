/*
 * Runs one of thirty deferred actions, picked by the kind fixed at construction, with the target
 * cast to the type its branch expects. A target of the wrong type only fails with
 * ClassCastException when run executes. Most branches pass the target to a static entry point in a
 * bundled ad SDK. The other branches do varied work, for example re-laying out a text field,
 * requesting a messaging token, recording one startup sub-trace, syncing two toggles to a cache
 * flag, refreshing audio notification views, fading a view in, reporting an inventory failure and
 * rewiring playback callbacks. Both fields are final, so an instance repeats the same action each
 * time it runs.
 */
package app.callbacks2;

import android.net.Network;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.inmobi.media.I6;
import com.inmobi.media.S2;
import com.inmobi.media.f1;
import com.inmobi.media.k;
import com.inmobi.media.v8;
import com.inmobi.media.w5;
import com.inmobi.media.y1;
import com.inmobi.media.y5;
import com.ironsource.hk;
import com.ironsource.kt;
import com.ironsource.lifecycle.b;
import com.ironsource.ph;
import com.ironsource.q5;
import com.ironsource.zj;
import com.ironsource.zo;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.banners.BannerView;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

import java.lang.ref.WeakReference;

import app.ads.AdCallbackHolder;
import app.bundle.AdCacheManager;
import cache.RateLimiter;
import app.clean.ui.CallbackDispatcher;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.license.IabManager;
import app.license.InventoryFailureListener;
import com.google.firebase.perf.v1.TraceMetric;
import app.player.PlaybackController;
import app.player.PlaybackController.StateUpdater;
import app.player.StopHandler;
import app.task2.DispatchRunnable;
import app.titlebar.AppItemHolder;
import app.ui.callbacks.DispatchingCallback;
import audio.BaseAudioPlayerService;

/**
 * Runnable that runs one of several callbacks on its target, chosen by {@link #kind}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * 0 to 28 have their own cases; any other value, negatives included, goes to the default
     * branch.
     */
    public final int kind;

    /**
     * Object the branch acts on; it must match the cast in the case chosen by kind.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((TextInputLayout) obj).getEditText().requestLayout();
                return;
            case 1:
                com.google.firebase.messaging.FirebaseMessaging firebaseMessaging = (com.google.firebase.messaging.FirebaseMessaging) obj;
                // A token is requested only while auto-init is enabled, otherwise run does
                // nothing; the returned task is not awaited here.
                if (firebaseMessaging.isAutoInitEnabled()) {
                    firebaseMessaging.getToken();
                    return;
                } else {
                    return;
                }
            case 2:
                AppStartTrace appStartTrace = (AppStartTrace) obj;
                // The first run creates the timer and records the sub-trace; later runs find the
                // timer set and return, so the sub-trace is added at most once per trace.
                if (appStartTrace.XUxiMILo == null) {
                    appStartTrace.eIjkghmW.getClass();
                    appStartTrace.XUxiMILo = new Timer();
                    TraceMetric.Builder metricBuilder = TraceMetric.newBuilder();
                    metricBuilder.setName("_experiment_preDrawFoQ");
                    metricBuilder.setStartTimeUs(appStartTrace.PmWuSOdO().hrDDUKao);
                    // The duration is measured from an earlier timer up to the newly created one,
                    // so it covers the time until this task ran.
                    metricBuilder.setDurationUs(appStartTrace.PmWuSOdO().dxCNPHof(appStartTrace.XUxiMILo));
                    TraceMetric build = metricBuilder.build();
                    TraceMetric.Builder builder = appStartTrace.BmhfIKLs;
                    // The sub-trace goes into the trace's shared builder, which is then passed on
                    // whole.
                    builder.addSubtrace(build);
                    appStartTrace.dxCNPHof(builder);
                    return;
                }
                return;
            case 3:
                AdCacheManager adCacheManager = (AdCacheManager) obj;
                RateLimiter cacheState = adCacheManager.rateLimiter;
                // Both entries take the same flag, so they are always enabled or disabled
                // together.
                boolean z = adCacheManager.cpuProgressBar;
                cacheState.primaryEntry.setEnabled(z);
                cacheState.secondaryEntry.setEnabled(z);
                return;
            case 4:
                // Cases 4 to 19 each hand the target to a static SDK method; the target's type
                // must match the cast in its case exactly.
                I6.a((I6) obj);
                return;
            case 5:
                com.inmobi.media.N7.a((WeakReference) obj);
                return;
            case 6:
                com.inmobi.media.P.a((AdCallbackHolder) obj);
                return;
            case 7:
                S2.b((Network) obj);
                return;
            case 8:
                f1.b((k) obj);
                return;
            case 9:
                com.inmobi.media.v8.a((v8) obj);
                return;
            case 10:
                w5.b((w5) obj);
                return;
            case 11:
                y1.d((y1) obj);
                return;
            case 12:
                y5.nvJULBLc((y5) obj);
                return;
            case 13:
                hk.nvJULBLc((hk) obj);
                return;
            case 14:
                kt.PmWuSOdO((kt) obj);
                return;
            case 15:
                b.nvJULBLc((b) obj);
                return;
            case 16:
                ph.PmWuSOdO((ph) obj);
                return;
            case 17:
                q5.OcRIrQdF((q5) obj);
                return;
            case 18:
                zj.zBFoikda((zj) obj);
                return;
            case 19:
                zo.PmWuSOdO((zo) obj);
                return;
            case 20:
                BaseAudioPlayerService baseAudioPlayerService = (BaseAudioPlayerService) obj;
                // The expanded and collapsed views get the same current item; the playing flag is
                // true only when the current state is the player's playing state.
                baseAudioPlayerService.updateRemoteViews(baseAudioPlayerService.expandedViews, baseAudioPlayerService.player.getCurrentItem(), baseAudioPlayerService.player.currentState == baseAudioPlayerService.player.playingState);
                baseAudioPlayerService.updateRemoteViews(baseAudioPlayerService.collapsedViews, baseAudioPlayerService.player.getCurrentItem(), baseAudioPlayerService.player.currentState == baseAudioPlayerService.player.playingState);
                // Posting puts the kind-13 task on the handler's queue, so it runs after both
                // views have been updated.
                baseAudioPlayerService.handler.post(new DispatchRunnable(baseAudioPlayerService, 13));
                return;
            case 21:
                View view = (View) obj;
                // Fades from the view's present alpha to fully opaque over 200 ms.
                view.animate().alpha(1.0f).setDuration(200L).start();
                return;
            case 22: {
                StringFormatter.checkNotNull(obj);
                Logger2 logger2 = IabManager.logger;
                throw null;
            }
            case 23: {
                IabManager.QueryInventoryCallback listener = (IabManager.QueryInventoryCallback) obj;
                Logger2 logger2 = IabManager.logger;
                ((InventoryFailureListener) listener).onInventoryFailed(IabManager.FailureReason.Misc);
                return;
            }
            case 24:
                PlaybackController controller = ((StateUpdater) obj).controller;
                controller.getClass();
                PlaybackController.log.debug("updateStateFromVideoPlayer");
                // Each of the four listeners wraps this controller and is attached to whatever
                // currentController returns at that call; 29, 1 and 28 are passed to the
                // dispatcher constructors.
                controller.currentController().setPlayerState(new CallbackDispatcher(controller, 29));
                controller.currentController().setPlayCallback(new app.taskrunner.TaskDispatcher(controller, 1));
                controller.currentController().setMediaCallback(new DispatchingCallback(controller, 28));
                controller.currentController().addStateListener(new StopHandler(controller));
                controller.eventListener.getClass();
                return;
            case 25:
                // Cases 25 to 28 and the default hand the target to banner, initialization and
                // play callbacks of bundled ad SDKs.
                BannerView.nvJULBLc((BannerView) obj);
                return;
            case 26:
                ((IUnityAdsInitializationListener) obj).onInitializationComplete();
                return;
            case 27:
                BannerAd$adPlayCallback$1.gngQmHsr((BannerAd) obj);
                return;
            case 28:
                BaseFullscreenAd$play$2.dxCNPHof((BaseFullscreenAd) obj);
                return;
            default:
                // Reached by every kind outside 0 to 28.
                NativeAd$adPlayCallback$1.gngQmHsr((NativeAd) obj);
                return;
        }
    }
}
