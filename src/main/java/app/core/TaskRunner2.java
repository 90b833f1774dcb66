/*
 * Runs one deferred action chosen by an integer code on a payload whose type depends on that code.
 * The caller must pair each code with a payload of the matching type, or run() throws
 * ClassCastException. Codes 1 to 21 each have their own branch, and every other value goes to the
 * last branch. Some branches do app work: first-open analytics, a failed product query, the engine
 * start-up list, the follow-up to an app-open ad and a list animator reset. Others only forward
 * the payload to a static method of an advertising or media class.
 */
package app.core;

import analytics.Analytics;
import app.base.RecyclerFragment;
import app.clean.ui.StringFormatter;
import app.briroria.ActionTask;
import app.explorer.network.DirectoryFragment;
import app.license.IabManager;
import app.listener.AdLoadCountDownTimer;
import app.remoteconfig.RemoteConfigHelper;
import app.update.DetachSafeAction;
import app.update.RunnableCallback;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.AdManager;
import com.google.android.gms.tasks.Task;
import com.ironsource.tk;
import com.welvelix.license.ui.presenter.MultiProductQueryListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.BaseAd;
import com.vungle.ads.internal.omsdk.OMInjector;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;
import io.bidmachine.media3.exoplayer.offline.DownloadService;
import io.bidmachine.media3.ui.PlayerControlView;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.view.AdView;

/**
 * Runs one of several deferred actions, selected by {@code taskId}, on the given payload.
 */
public final class TaskRunner2 implements Runnable {
    /**
     * Set once in the constructor; it picks the branch that run() takes.
     */
    public final int taskId;
    /**
     * Its runtime type must match the cast in the branch chosen by taskId.
     */
    public final Object payload;

    /**
     * The argument order is payload first, then the code, which is the reverse of the field order.
     */
    public TaskRunner2(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Object payload = this.payload;
        switch (taskId) {
            // The payload is cast to both RunnableCallback and DetachSafeAction, so it must
            // implement both.
            case 1:
                ((DetachSafeAction) (RunnableCallback) payload).onImageLoaded();
                return;

            case 2: {
                Task task = (Task) payload;
                Logger2 logger = RemoteConfigHelper.logger;
                // Only the task's success flag is passed on; its result value is not read here.
                RemoteConfigHelper.handleFetchResult(task.isSuccessful());
                return;
            }

            case 3: {
                Analytics analytics = (Analytics) payload;
                // A boolean in the "th_easytracker" preferences keeps "th_first_open" from being
                // sent again. On a first launch the flag is false, so the event is sent and the
                // flag stored as true; on any later run this branch returns without sending.
                if (!analytics.context.getSharedPreferences("th_easytracker", 0)
                        .getBoolean("has_send_first_open_event", false)) {
                    analytics.sendEvent("th_first_open", null);
                    SharedPreferences.Editor editor = analytics.context.getSharedPreferences("th_easytracker",
                            0).edit();
                    editor.putBoolean("has_send_first_open_event", true);
                    editor.apply();
                }
                return;
            }

            case 4: {
                IabManager.ProductQueryListener callback = (IabManager.ProductQueryListener) payload;
                Logger2 logger = IabManager.logger;
                IabManager.FailureReason errorType = IabManager.FailureReason.Misc;
                ((MultiProductQueryListener) callback).view.onIabItemsLoadFailed(errorType);
                return;
            }

            case 5: {
                StringFormatter.checkNotNull(payload);
                Logger2 logger = IabManager.logger;
                throw null;
            }

            case 6:
                // Cases 6 to 12 only forward the payload to the static method named on each line,
                // so the payload's type must match that method's parameter.
                CommonInitAwaitingGetHeaderBiddingToken.nvJULBLc((CommonInitAwaitingGetHeaderBiddingToken) payload);
                return;

            case 7:
                BannerAdLoader.nvJULBLc((tk) payload);
                return;

            case 8:
                UnityAdsImplementation.nvJULBLc((IUnityAdsTokenListener) payload);
                return;

            case 9:
                LoadOperationState.nvJULBLc((LoadOperationState) payload);
                return;

            case 10:
                BaseAd.PmWuSOdO((BaseAd) payload);
                return;

            case 11:
                OMInjector.nvJULBLc((OMInjector) payload);
                return;

            case 12:
                MRAIDPresenter.PmWuSOdO((MRAIDPresenter) payload);
                return;

            case 13: {
                InitEngineActivity activity = (InitEngineActivity) payload;
                int initState = InitEngineActivity.INITIAL_PROGRESS;
                // Adds a row with the engine-start text, an empty second string and true. It then
                // refreshes the list and scrolls to the last row; since a row was just added,
                // getItemCount() minus 1 is at least 0.
                InitEngineActivity.InitItem item = new InitEngineActivity.InitItem(
                        activity.getString(R.string.text_init_engine), "", true);
                activity.items.add(item);
                activity.itemAdapter.notifyDataSetChanged();
                activity.recyclerView.smoothScrollToPosition(activity.itemAdapter.getItemCount() - 1);
                activity.animateProgress(70, 95, 8200L);

                // When an interstitial is already ready, the new row is finished at once instead
                // of being polled.
                if (AdManager.getInstance().isInterstitialReady()) {
                    activity.finishInitialization(item);
                } else {
                    // Check again after 200 ms, at most 40 times
                    activity.postDelayed(new ActionTask(activity, item, 200L, 40), 200L);
                }
                return;
            }

            case 14: {
                AdLoadCountDownTimer timer = (AdLoadCountDownTimer) payload;
                int unset = AdLoadCountDownTimer.UNSET;
                Logger2 logger = LandingActivity.log;
                timer.activity.afterShowAppOpenAd();
                return;
            }

            case 15: {
                RecyclerFragment fragment = ((DirectoryFragment.AnimatorResetTask) payload).owner;
                // initViews runs first, and the animator is replaced only if recyclerView is
                // non-null after that call.
                fragment.initViews();
                RecyclerView view = fragment.recyclerView;
                if (view != null) {
                    view.setItemAnimator(new DefaultItemAnimator());
                }
                return;
            }

            case 16:
                // Cases 16 and 18 to 21 forward to the named static method like cases 6 to 12,
                // with the same type rule for the payload.
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.PmWuSOdO_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.PmWuSOdO_2) payload);
                return;

            case 17:
                ((HlsSampleStreamWrapper.Callback) payload).onPrepared();
                return;

            case 18:
                DownloadService.whhQzVhJ_2.nvJULBLc((DownloadService.whhQzVhJ_2) payload);
                return;

            case 19:
                PlayerControlView.whhQzVhJ((PlayerControlView) payload);
                return;

            case 20:
                io.bidmachine.media3.ui.gngQmHsr_2.PmWuSOdO((io.bidmachine.media3.ui.gngQmHsr_2) payload);
                return;

            case 21:
                FullScreenAd.OcRIrQdF((FullScreenAd) payload);
                return;

            default:
                // Every code not matched above, for example 0, -1 or 22, ends here, so the payload
                // must then be an AdView.
                AdView.zBFoikda((AdView) payload);
                return;
        }
    }
}
