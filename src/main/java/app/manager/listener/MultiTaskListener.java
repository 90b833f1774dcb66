/*
 * Adapts one object to many callback interfaces: the constructor fixes a kind code, a target and a
 * payload, and each callback casts target and payload to the types it needs and forwards to them.
 * Only get() and invoke() read kind, to pick a branch; every other callback ignores it. The
 * creator must therefore pair each instance with the one callback it is registered for and with
 * matching target and payload types, or the casts throw ClassCastException.
 */
package app.manager.listener;

import payload.DispatchPayload;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.main.DebugFlags;
import app.metadata.util.Broadcaster;
import app.permission.guide.AppInfoProvider;
import app.player.StateListener;
import app.screenshot.contract.ScreenshotItemView;
import app.tracking.AdjustTrackHandler;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.ShowViewAnimationListener;
import com.welvelix.common.permissionguide.activity.ViewFadeAnimationListener;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.thvideoplayer.RemotePlayController;

import app.core.Logger2;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.AdRequest;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;
import java.util.Set;

import mvp.ChartHost;

import dispatch.Dispatcher;

import popup.OptionMenuItem;
import popup.PopupMenuView;

import clean.lib.appmanager.ui.presenter.AppManagerPresenter;

import permission.PermissionRequester;

import app.dlna.EventSource;

import model.BookmarkItem;

public final class MultiTaskListener implements PermissionRequester.ResultCallback,
        PopupMenuView.OnItemClickListener, OnUserEarnedRewardListener, Broadcaster.Invocation2, Continuation,
        DialogBuilder.OnCustomViewBoundListener, AdjustTrackHandler.TokenListener, EventSource.ResultCallback<Long>, LazyValue,
        ListenerSet.Event {

    /**
     * Branch selector: invoke() handles 4, 5, 6 and 13 and get() handles 11, and any other value
     * falls to the default branch of whichever method runs.
     */
    public final int kind;
    /**
     * Receiver of the forwarded call, cast per callback, such as the guide fragment, the bookmark
     * activity, the app manager activity or the play controller.
     */
    public final Object target;
    /**
     * Argument data for the forwarded call, cast per callback, for example a BookmarkItem, a set
     * of package names, a Map or a StateListener.
     */
    public final Object payload;

    public MultiTaskListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Binds the guide dialog's custom view: it tints the background panel and sets the app icon
     * and screen image from the payload, stores two views on the fragment, then attaches the
     * fragment's slide animation listeners.
     */
    @Override
    public void onViewInitialized(View view) {
        MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment target =
                (MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment) this.target;
        AppInfoProvider payload = (AppInfoProvider) this.payload;

        int default_flags = MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment.DEFAULT_FLAGS;
        // Throws NullPointerException here if target is null, before any view is touched.
        target.getClass();

        ((ImageView) view.findViewById(R.id.iv_background_panel))
                .setColorFilter(((DebugFlags.SlidesConfig) this.payload).getBackgroundColor());
        // The view fields are stored before the listeners are created, so the fragment holds them
        // by the time any animation callback can fire.
        target.guideImageView = (ImageView) view.findViewById(R.id.iv_lock_icon);
        ((ImageView) view.findViewById(R.id.iv_app_icon))
                .setImageDrawable(ContextCompat.getDrawable(((DebugFlags.SlidesConfig) this.payload).appContext, R.drawable.ic_launcher_big));
        ((ImageView) view.findViewById(R.id.iv_app))
                .setImageDrawable(((DebugFlags.SlidesConfig) this.payload).getMainScreenImage());
        target.animatedView = view.findViewById(R.id.v_app_screen);
        // Requires the fragment's slide animations to already exist; a null animation throws
        // NullPointerException here.
        target.slideDownAnimation.setAnimationListener(new ViewFadeAnimationListener(target));
        target.slideUpAnimation.setAnimationListener(new ShowViewAnimationListener(target));
    }

    @Override
    public Object get() {
        switch (kind) {
            case 11:
                return AdRequest.sYIOsdym((AdRequest) target, (LazyValue) payload);
            // Every kind other than 11 lands here, so those instances need a PmWuSOdO_2 target and
            // an InternalAd payload.
            default:
                return io.bidmachine.ads.networks.gam_dynamic.PmWuSOdO_2.dxCNPHof(
                        (io.bidmachine.ads.networks.gam_dynamic.PmWuSOdO_2) target, (InternalAd) payload);
        }
    }

    /**
     * Runs the stored action against the listener passed in by the caller; delegate's expected
     * type depends on kind.
     */
    @Override
    public void invoke(Object delegate) {
        switch (kind) {
            case 4:
                ((Dispatcher) delegate).getClass();
                break;
            // The only Dispatcher branch with an effect: it hands the payload to the delegate.
            case 5:
                ((Dispatcher) delegate).dispatch((DispatchPayload) payload);
                break;
            case 6:
                ((Dispatcher) delegate).getClass();
                break;
            case 13:
                DefaultAnalyticsCollector.qpguTvSG(
                        (AnalyticsListener.EventTime) target, (Exception) payload, (AnalyticsListener) delegate);
                break;
            // Every kind not listed above, including values never set on purpose, is treated as a
            // decoder-counters event.
            default:
                DefaultAnalyticsCollector.xlOuaeLN(
                        (AnalyticsListener.EventTime) target, (DecoderCounters) payload, (AnalyticsListener) delegate);
                break;
        }
    }

    /**
     * Menu index 0 opens the edit dialog prefilled with the bookmark's id, title and url; any
     * other index deletes the bookmark by id.
     */
    @Override
    public boolean onItemClick(int index, OptionMenuItem menuItem) {
        BookmarkItem payload = (BookmarkItem) this.payload;

        ChartHost host = (WebBrowserBookmarkActivity) this.target;
        if (index == 0) {
            WebBrowserBookmarkActivity.BookmarkEditDialog.newInstance(
                    payload.id, payload.title, payload.url
            ).showSafely(host, "EditBookmarkDialogFragment");
        } else {
            long id = payload.id;
            ((ScreenshotItemView) host.presenterDelegate.getPresenter()).onItemDeleted(id);
        }
        // Always reports the click as handled, whatever the index.
        return true;
    }

    /**
     * Forwards the reward together with the payload string to the adapter.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        GoogleAdManagerMediationAdapter.nvJULBLc((GoogleAdManagerMediationAdapter) target,
                (String) payload, rewardItem);
    }

    /**
     * On grant, the presenter backs up the packages named in the payload set; on denial, nothing
     * is done beyond touching target.
     */
    @Override
    public void onResult(boolean hasPermission) {
        AppManagerActivity target = (AppManagerActivity) this.target;
        Set<String> payload = (Set<String>) this.payload;

        Logger2 logger2 = AppManagerActivity.LOG;
        if (hasPermission) {
            ((AppManagerPresenter) target.presenterDelegate.getPresenter()).backupApps(payload);
        } else {
            target.getClass();
        }
    }

    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.whhQzVhJ_2 target =
                (com.google.firebase.remoteconfig.internal.whhQzVhJ_2) this.target;
        Map payload = (Map) this.payload;

        int[] values = com.google.firebase.remoteconfig.internal.whhQzVhJ_2.pEBVorIo;
        // The task and the map go straight through, with 0L as the fixed first argument.
        return target.PmWuSOdO(0L, task, payload);
    }

    @Override
    public void onResult(Long time) {
        // time is a boxed Long and is passed on unchanged, including when it is null.
        RemotePlayController target = (RemotePlayController) this.target;
        StateListener state = (StateListener) this.payload;
        // The work is posted to the controller's handler, so it runs on that handler's thread, not the
        // caller's.
        target.handler.post(new androidx.room.whhQzVhJ_2(11, target, time, state));
    }
}
