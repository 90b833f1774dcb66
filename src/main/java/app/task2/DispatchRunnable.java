/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind, against a single target
 * object, so one Runnable type can be posted to handlers and executors for all of them. The
 * constructor stores the pair, and run() casts the target to the type that the kind's branch
 * expects. A kind and target that don't match fail with ClassCastException only at run time. Kinds
 * 0 to 12 and 22 to 26 only hand the target to a static method of an InMobi, ironSource or Vungle
 * class. The rest do inline work on a service, dialogs, a swipe overlay, a cast menu, activities
 * and a storage provider.
 */
package app.task2;

import app.widgets.ActionPopup;

import app.titlebar.AppItemHolder;

import app.ui.AdLoader2;
import app.ui.SwipeHelper;
import title.TitleProvider;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.media.y5;
import com.inmobi.media.yc;
import com.ironsource.JYvrFapo_2;
import com.ironsource.ck;
import com.ironsource.dq;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.kt;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.oc;
import com.ironsource.oq$b;
import com.ironsource.pq;
import com.ironsource.q5;
import com.ironsource.x;
import com.ironsource.zj;
import com.ironsource.zo;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.thvideoplayer.VideoUiController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.provider.NetworkStorageProvider;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import app.update.RunnableCallback;

import app.player.PlaybackController;
import app.player.PlaybackInfo;
import app.player.RemoteMenuCallback;

import app.dlna.EventSource;

import app.tracking.BaseTrackHandler;

import app.core.Logger2;

import app.update.DetachSafeAction;

import audio.BaseAudioPlayerService;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have their own case, and every other value,
     * negative ones included, takes the default branch.
     */
    public final int kind;
    /**
     * Object the selected branch acts on; its run-time type must match what that branch casts it
     * to.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kinds 0 to 12 do nothing here but pass the target to the static method named in
                // the call.
                y5.gngQmHsr((y5) target);
                return;
            case 1:
                yc.b((Context) target);
                return;
            case 2:
                ck.McnFSPUj((ck) target);
                return;
            case 3:
                IronSourceThreadManager.PmWuSOdO((CountDownLatch) target);
                return;
            case 4:
                kt.whhQzVhJ((kt) target);
                return;
            case 5:
                com.ironsource.lifecycle.b.PmWuSOdO((com.ironsource.lifecycle.b) target);
                return;
            case 6:
                oc.McnFSPUj((oc) target);
                return;
            case 7:
                oq$b.nvJULBLc((dq) target);
                return;
            case 8:
                pq.nvJULBLc((IronSourceError) target);
                return;
            case 9:
                q5.pEBVorIo((q5) target);
                return;
            case 10:
                x.nvJULBLc((x) target);
                return;
            case 11:
                zj.whhQzVhJ((zj) target);
                return;
            case 12:
                zo.whhQzVhJ((zo) target);
                return;
            case 13:
                BaseAudioPlayerService service = (BaseAudioPlayerService) target;
                // The notification manager is fetched on first use and cached on the service, so
                // later runs reuse it.
                if (service.notificationManager == null){
                    service.notificationManager = (NotificationManager) service.getSystemService("notification");
                }
                // Posting under the same fixed id each time replaces the notification already
                // shown instead of adding another one.
                service.notificationManager.notify(220516, service.notification);
                return;
            case 14:
                ((DetachSafeAction) ((RunnableCallback) target)).onImageLoaded();
                return;
            case 15:
                ((CommonGuideDialogActivity) target).finish();
                return;
            case 16:
                PermissionRequestAutoCloseActivity.launchWhenReady((PermissionRequestAutoCloseActivity) target);
                return;
            case 17:
                BaseTrackHandler trackHandler = (BaseTrackHandler) target;
                // The work is not done on this thread but re-posted to the track handler's own
                // Handler, wrapped in a JYvrFapo_2 of kind 6.
                trackHandler.handler.post(new JYvrFapo_2(trackHandler, 6));
                return;
            case 18:
                BaseDialogFragment fragment = (BaseDialogFragment) target;
                // Dismissal is skipped when the fragment has no activity, isn't added or is
                // detached, since no shown dialog can be removed then.
                if (fragment.getActivity() != null && fragment.isAdded() && !fragment.isDetached()) {
                    try {
                        // The state-loss variant lets dismissal go ahead after the activity has
                        // saved its state; an IllegalStateException that still escapes is
                        // swallowed and the run simply ends.
                        fragment.dismissAllowingStateLoss();
                        return;
                    } catch (IllegalStateException e) {
                        return;
                    }
                } else {
                    return;
                }
            case 19: {
                SwipeHelper csSwipeHelper = (SwipeHelper) target;
                // State is refreshed first so that the isLeftPinned read below matches the current
                // swipe position.
                csSwipeHelper.refreshState();
                View buttonsFrame = csSwipeHelper.buttonsFrame;
                boolean isLeftPinned = csSwipeHelper.isLeftPinned;
                buttonsFrame.setVisibility(isLeftPinned ? View.VISIBLE : View.INVISIBLE);
                View iconsFrame = csSwipeHelper.iconsFrame;
                iconsFrame.setVisibility(isLeftPinned ? View.VISIBLE : View.INVISIBLE);
                // When not pinned, the title is hidden and no layout is done; both frames were
                // already made invisible above.
                if (!csSwipeHelper.isLeftPinned) {
                    csSwipeHelper.titleView.setVisibility(View.INVISIBLE);
                    return;
                }
                View translationContent = csSwipeHelper.translationContent;
                int layoutDirection = translationContent.getLayoutDirection();
                // The overlay views copy the content's layout direction so their own contents
                // resolve start and end the same way.
                buttonsFrame.setLayoutDirection(layoutDirection);
                iconsFrame.setLayoutDirection(layoutDirection);
                AppCompatTextView titleView = csSwipeHelper.titleView;
                titleView.setLayoutDirection(layoutDirection);
                boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
                int translationContentWidth = translationContent.getWidth();
                int translationContentHeight = translationContent.getHeight();
                Rect buttonsMargins = csSwipeHelper.getButtonsMargins();
                int buttonWidth = csSwipeHelper.buttonWidth;
                // Buttons sit at the end edge. For LTR with width 1080, right margin 16 and button
                // width 48, left is 1016 and right 1064; for RTL they start at the left margin.
                int buttonsLeft = isRtl ? buttonsMargins.left : translationContentWidth - buttonsMargins.right - buttonWidth;
                int buttonsTop = buttonsMargins.top;
                int buttonsRight = buttonsLeft + buttonWidth;
                int buttonsMinBottom = translationContentHeight - buttonsMargins.bottom;
                // Bottom never goes above top, so content shorter than its vertical margins gives
                // a zero-height frame rather than a negative one.
                int buttonsBottom = Math.max(buttonsMinBottom, buttonsTop);
                csSwipeHelper.layoutView(buttonsFrame, buttonsLeft, buttonsTop, buttonsRight, buttonsBottom);
                int iconWidth = csSwipeHelper.iconWidth;
                int iconLeft = isRtl ? buttonsMargins.left : (translationContentWidth - buttonsMargins.right) - iconWidth;
                // The icon column uses the same horizontal edge as the buttons but is shifted down
                // by iconTopOffset and has the fixed iconHeight.
                int iconTop = buttonsMargins.top + csSwipeHelper.iconTopOffset;
                int iconRight = iconLeft + iconWidth;
                int iconHeight = csSwipeHelper.iconHeight;
                int iconBottom = iconTop + iconHeight;
                csSwipeHelper.layoutView(iconsFrame, iconLeft, iconTop, iconRight, iconBottom);
                RecyclerView recyclerView = ((AdLoader2) csSwipeHelper.viewHelper).recyclerView;
                // The title comes from the item in the first visible row of the helper's list.
                TitleProvider titleProvider = ((AdLoader2) csSwipeHelper.viewHelper).titleProvider;
                // Fall back to the adapter when no explicit title provider is set
                if (titleProvider == null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof TitleProvider) {
                        titleProvider = (TitleProvider) adapter;
                    }
                }
                String title = null;
                if (titleProvider != null) {
                    // Stays -1 when the list has no children or no layout manager, which leaves
                    // the title null and hides the title view below.
                    int firstVisibleItemPosition = -1;
                    if (recyclerView.getChildCount() != 0) {
                        View view = recyclerView.getChildAt(0);
                        RecyclerView.LayoutManager layoutManager = ((AdLoader2) csSwipeHelper.viewHelper).getLayoutManager();
                        if (layoutManager != null) {
                            firstVisibleItemPosition = layoutManager.getPosition(view);
                        }
                    }
                    if (firstVisibleItemPosition != -1) {
                        title = titleProvider.getTitle(firstVisibleItemPosition);
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                    // The title is re-measured only when its text changes; otherwise the measured
                    // size from the last change is reused.
                    if (!Objects.equals(titleView.getText(), title)) {
                        titleView.setText(title);
                        int translationContentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(translationContentWidth, View.MeasureSpec.EXACTLY);
                        // Margins and the icon width are subtracted from the exact content width.
                        // With a WRAP_CONTENT width, the text may take at most what remains.
                        int translationContentWidthMeasureSpec1 = ViewGroup.getChildMeasureSpec(translationContentWidthMeasureSpec, buttonsMargins.left + buttonsMargins.right + iconWidth + textParams.leftMargin + textParams.rightMargin, textParams.width);
                        int translationContentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(translationContentHeight, View.MeasureSpec.EXACTLY);
                        // The vertical margins are subtracted from the content height the same
                        // way, giving the height limit for the title.
                        int translationContentWidthMeasureSpec2 = ViewGroup.getChildMeasureSpec(translationContentHeightMeasureSpec, buttonsMargins.top + buttonsMargins.bottom + textParams.topMargin + textParams.bottomMargin, textParams.height);
                        titleView.measure(translationContentWidthMeasureSpec1, translationContentWidthMeasureSpec2);
                    }
                    int textWidth = titleView.getMeasuredWidth();
                    int textHeight = titleView.getMeasuredHeight();

                    // In LTR the text ends just before the icon column. For example, 1080 - 16 -
                    // 48 - 0 - 200 gives left 816 for a 200-pixel-wide title. In RTL it starts
                    // just after the icon column.
                    int textLeft = isRtl ? buttonsMargins.left + iconWidth + textParams.leftMargin : (translationContentWidth - buttonsMargins.right - iconWidth - textParams.rightMargin) - textWidth;
                    int textXGravityOffset = textParams.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    switch (textXGravityOffset) {
                        case Gravity.CENTER_HORIZONTAL:
                            textXGravityOffset = textHeight / 2;
                            break;
                        case Gravity.RIGHT:
                            textXGravityOffset = textHeight;
                            break;
                        case Gravity.LEFT:
                        default:
                            textXGravityOffset = 0;
                    }

                    int iconsTopPadding = iconsFrame.getPaddingTop();
                    int iconsBottomPadding = iconsFrame.getPaddingBottom();
                    int textTopStart;
                    // Vertical gravity places the title inside the icon frame's padded area:
                    // centered, at the bottom padding edge, or at the top padding.
                    switch (textParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                        case Gravity.CENTER_VERTICAL:
                            textTopStart = iconsTopPadding + ((iconHeight - iconsTopPadding - iconsBottomPadding) / 2);
                            break;
                        case Gravity.BOTTOM:
                            textTopStart = iconHeight - iconsBottomPadding;
                            break;
                        case Gravity.TOP:
                        default:
                            textTopStart = iconsTopPadding;
                    }
                    int textTopRaw = iconTop + textTopStart - textXGravityOffset;
                    int textTopMax = (translationContentHeight - buttonsMargins.bottom) - textParams.bottomMargin - textHeight;
                    // Clamping keeps the title within the content's vertical margins. With height
                    // 600, bottom margin 16, no text bottom margin and text height 40, the top can
                    // be at most 544.
                    int textTop = MathUtils.clamp(textTopRaw, buttonsMargins.top + textParams.topMargin, textTopMax);
                    int textRight = textLeft + textWidth;
                    int textBottom = textTop + textHeight;
                    csSwipeHelper.layoutView(titleView, textLeft, textTop, textRight, textBottom);
                    return;
                }
                // An empty or missing title hides the title view instead of laying it out.
                csSwipeHelper.titleView.setVisibility(View.INVISIBLE);
                return;
            }
            case 20: {
                View view = (AppItemHolder) target;
                // The row starts one full height below its resting place and slides up to it over
                // 200 ms. Its alpha animates to fully opaque from whatever value the view already
                // has.
                view.setTranslationY(view.getHeight());
                view.animate().translationY(0.0f).alpha(1.0f).setDuration(200).start();
                return;
            }
            case 21:
                PlaybackController playbackController = (PlaybackController) target;
                // The menu flag is cleared first, so it is false even when the method returns
                // early for a destroyed controller or an empty device list.
                playbackController.menuVisible = false;
                if (!playbackController.destroyed) {
                    ArrayList devices = playbackController.castSession.devices;
                    // A null or empty device list only shows the long no-devices toast.
                    if (devices == null || devices.size() <= 0) {
                        Context context = playbackController.context;
                        Toast.makeText(context, context.getResources().getString(R.string.no_dlna_devices_detected), Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList playbackInfos = new ArrayList();
                    for (EventSource.DeviceHolder entry : (ArrayList<EventSource.DeviceHolder>) devices) {
                        String name = entry.device.getName();
                        PlaybackController.log.debug(name);
                        // Each device becomes one PlaybackInfo whose url holds the device name and
                        // whose decoder holds the device holder, in device-list order.
                        PlaybackInfo playbackInfo = new PlaybackInfo();
                        playbackInfo.url = entry.device.getName();
                        playbackInfo.decoder = entry;
                        playbackInfos.add(playbackInfo);
                    }
                    VideoUiController videoController = playbackController.playerView;
                    // Without the TV button there is no anchor view for the popup, so the error is
                    // logged and no menu is shown.
                    if (videoController.tvButtonView == null) {
                        VideoUiController.log.error("mTvButtonView is null", null);
                        return;
                    } else if (playbackInfos.size() > 0) {
                        ArrayList actionItems = new ArrayList();
                        int size = playbackInfos.size();
                        for (int i = 0; i < size; i++) {
                            // Item ids are list indexes, so an id picked in the popup points at
                            // the same position in the playbackInfos list handed to
                            // RemoteMenuCallback.
                            actionItems.add(new ActionPopup.ActionItem(i, ((PlaybackInfo) playbackInfos.get(i)).url));
                        }
                        ActionPopup actionPopup = new ActionPopup(videoController.context, videoController.tvButtonView);
                        actionPopup.items = actionItems;
                        actionPopup.listener = new RemoteMenuCallback(videoController, playbackInfos);
                        actionPopup.show();
                        videoController.menuVisible = true;
                        // Hidden controls are made visible; when they are already visible,
                        // delayHideControllers is called instead.
                        if (!videoController.controlsVisible) {
                            videoController.setControlsVisible(true);
                        } else {
                            videoController.delayHideControllers();
                        }
                    }
                    return;
                }
                return;
            case 22:
                // Kinds 22 to 26 only pass the target to the static Vungle method named in the
                // call.
                AnalyticsClient.whhQzVhJ((VungleThreadPoolExecutor) target);
                return;
            case 23:
                BaseFullscreenAd$play$2.nvJULBLc((BaseFullscreenAd) target);
                return;
            case 24:
                NativeAd$adPlayCallback$1.OcRIrQdF((NativeAd) target);
                return;
            case 25:
                BannerAdImpl$adPlayCallback$1.nvJULBLc((BannerAdImpl) target);
                return;
            case 26:
                MRAIDPresenter.OcRIrQdF((MRAIDPresenter) target);
                return;
            case 27: {
                InitEngineActivity initEngineActivity = (InitEngineActivity) target;
                // Appends a screen density row whose value text is the result of
                // dxCNPHof_2.McnFSPUj followed by a DPI suffix, with false as the item's last
                // argument.
                initEngineActivity.items.add(new InitEngineActivity.InitItem(initEngineActivity.getString(R.string.text_screen_density), dxCNPHof_2.McnFSPUj(initEngineActivity) + " DPI", false));
                initEngineActivity.itemAdapter.notifyDataSetChanged();
                // After the adapter is notified, the list scrolls smoothly to its last position,
                // which is the row just added.
                initEngineActivity.recyclerView.smoothScrollToPosition(initEngineActivity.itemAdapter.getItemCount() - 1);
                return;
            }
            case 28:
                LandingActivity landingActivity = (LandingActivity) target;
                Logger2 logger = LandingActivity.log;
                // An activity that is already finishing starts nothing, so no next screen is
                // launched from a closing activity.
                if (!landingActivity.isFinishing()) {
                    landingActivity.startNextActivity();
                    // Finishing right after the start takes the landing screen off the back stack.
                    landingActivity.finish();
                    return;
                }
                return;
            default:
                NetworkStorageProvider networkStorageProvider = (NetworkStorageProvider) target;
                String tag = NetworkStorageProvider.TAG;
                // Any kind above 28 or below 0 lands here and shows a long service-unavailable
                // toast using the provider's context.
                Toast.makeText(networkStorageProvider.getContext(), R.string.service_unavailable, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
