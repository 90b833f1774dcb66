/*
 * Serves many unrelated click actions from one View.OnClickListener. The kind passed at
 * construction picks a branch of onClick, and that branch casts target to the one type it expects,
 * so a mismatched pair fails with ClassCastException only when clicked. Most branches follow a
 * chain of listener or owner fields and stop quietly at the first null link. Actions include
 * choosing or dismissing by row position, closing an update screen, toggling a sticky header's
 * group, leaving fullscreen video, opening storage roots and launching a file chooser through
 * startFragmentActivityForResult.
 */
package app.ui.overlay;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.permission.guide.AdHelper;
import app.explorer.network.ConnectionsFragment;
import app.explorer.network.CreateConnectionDialog;
import app.home.HomeFragment;
import app.player.PlaybackCallback;
import app.player.PlayerEventSink;
import app.player.PlaybackController.ProgressControlListener;
import app.roots.ConnectionListAdapter;
import app.roots.HomeAdapter;
import app.storage.StorageListView;
import app.widgets.StickyHeaderHelper;
import app.core.Logger2;
import adapter.BaseExpandableAdapter;

import com.inmobi.media.O6;
import com.inmobi.media.o8;
import com.safedk.android.utils.Logger;
import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoUiController;
import com.vungle.ads.NativeAd;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.ChooseFileDialogActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.VideoPlayerActivity.VideoPlayerEventHandler;
import fileexplorer.application.MainApplication;
import fileexplorer.model.RootInfo;
import fileexplorer.ui.DirectoryPathView;

import io.bidmachine.media3.ui.PlayerControlView;

/**
 * Both fields are final and set once, so an instance always performs the same action on the same
 * target.
 */
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 12 each have a branch, and every other value,
     * including negatives, falls to the default.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;

    public ClickHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int adapterPosition = ((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).getAdapterPosition();
                // Rows 0 and 1 pass different fields of the outer object, together with the same
                // view, to one method. Any other position, including RecyclerView.NO_POSITION (-1)
                // for a detached row, dismisses instead.
                if (adapterPosition == 0) {
                    View view2 = ((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.TsmzyzGU;
                    // getClass() throws NullPointerException here if the view field is null, so
                    // the call below never gets a null view.
                    view2.getClass();
                    ((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.dxCNPHof(((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.TzveJSLb, view2);
                    return;
                } else if (adapterPosition == 1) {
                    View view3 = ((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.TsmzyzGU;
                    view3.getClass();
                    ((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.dxCNPHof(((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.WGvBWBRN, view3);
                    return;
                } else {
                    ((com.google.android.exoplayer2.ui.dxCNPHof_2.OcRIrQdF_2) this.target).this$0.sbyKnKcC.dismiss();
                    return;
                }
            case 1:
                // Kinds 1, 2 and 6 only hand the target and the clicked view to a static method of
                // the target's own class.
                O6.a((O6) this.target, view);
                return;
            case 2:
                o8.a((o8) this.target, view);
                return;
            case 3:
                UpdateDialogActivity updateDialogActivity = (UpdateDialogActivity) this.target;
                int i3 = UpdateDialogActivity.INITIAL_VALUE;
                updateDialogActivity.finish();
                return;
            case 4:
                StickyHeaderHelper stickyHeaderHelper = (StickyHeaderHelper) this.target;
                int iFindFirstVisiblePosition = stickyHeaderHelper.findFirstVisiblePosition();
                // A result of -1 is skipped, so no group is toggled and the header keeps its
                // current state.
                if (iFindFirstVisiblePosition != -1) {
                    BaseExpandableAdapter baseExpandableAdapter = stickyHeaderHelper.adapter;
                    // Maps the flat position to an expandable position and back to a flat
                    // position, so the group toggled is the one that owns the first visible row.
                    // The header then shows the group's new state.
                    if (!baseExpandableAdapter.onGroupClick(baseExpandableAdapter.expandableList.getFlattenedGroupIndex(baseExpandableAdapter.expandableList.getUnflattenedPosition(iFindFirstVisiblePosition)))) {
                        stickyHeaderHelper.headerHolder.collapse();
                        return;
                    } else {
                        stickyHeaderHelper.headerHolder.expand();
                        return;
                    }
                }
                return;
            case 5:
                VideoPlayBottomBar.ControlListener listener = ((VideoPlayBottomBar) this.target).controlListener;
                // With no control listener set, the whole branch does nothing, including the
                // fullscreen exit.
                if (listener != null) {
                    VideoUiController.BottomBarListener bottomBarListener = (VideoUiController.BottomBarListener) listener;
                    VideoUiController videoPlayer = bottomBarListener.outer;
                    PlaybackCallback playbackCallback = videoPlayer.actionListener;
                    if (playbackCallback != null) {
                        // The casts assume fixed classes: the callback must be a
                        // ProgressControlListener and the sink a VideoPlayerEventHandler.
                        // Orientation 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, requested
                        // before fullscreen is left.
                        PlayerEventSink playerEventSink = ((ProgressControlListener) playbackCallback).outer.eventListener;
                        if (playerEventSink != null) {
                            ((VideoPlayerEventHandler) playerEventSink).outer.setRequestedOrientation(1);
                        }
                    }
                    // This check runs even when the orientation chain broke at a null link.
                    // refresh() follows exitFullscreen only when fullscreen was active.
                    if (videoPlayer.isInFullscreen()) {
                        videoPlayer.exitFullscreen();
                        videoPlayer.refresh();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                NativeAd.whhQzVhJ((NativeAd) this.target, view);
                return;
            case 7:
                ((AudioPlayerActivity) this.target).audioPlayer.next();
                return;
            case 8:
                MainActivity.PermissionDialog permissionDialog = (MainActivity.PermissionDialog) this.target;
                int i4 = MainActivity.PermissionDialog.REQUEST_CODE;
                FragmentActivity activity = permissionDialog.getActivity();
                // getActivity() returns null once the dialog is detached, and the click is then
                // ignored. Otherwise the guide is shown before proceed receives the same activity.
                if (activity != null) {
                    AdHelper.showGuide(activity);
                    permissionDialog.proceed(activity);
                    return;
                }
                return;
            case 9:
                ConnectionListAdapter.ConnectionViewHolder connectionViewHolder = (ConnectionListAdapter.ConnectionViewHolder) this.target;
                ConnectionListAdapter.ConnectionActionListener connectionActionListener = connectionViewHolder.adapter.actionListener;
                if (connectionActionListener != null) {
                    // The row position is taken at click time, and the popup is anchored to that
                    // row's popup button. The listener must be a ConnectionsFragment.
                    int layoutPosition = connectionViewHolder.getLayoutPosition();
                    ((ConnectionsFragment) connectionActionListener).showConnectionPopup(layoutPosition, connectionViewHolder.popupButton);
                    return;
                }
                return;
            case 10:
                Fragment fragment = (CreateConnectionDialog) this.target;
                int i5 = CreateConnectionDialog.NO_CONNECTION_ID;
                // getClass() only forces a null check on the fragment. The chooser's result comes
                // back to the fragment under request code 1.
                fragment.getClass();
                startFragmentActivityForResult(fragment, new Intent(fragment.getContext(), ChooseFileDialogActivity.class), 1);
                return;
            case 11:
                DirectoryPathView directoryPathView = (DirectoryPathView) this.target;
                DirectoryPathView.PathChangeListener pathChangeListener = directoryPathView.pathChangeListener;
                // Both a listener and a root must be set. The click then opens the application's
                // primary root, not the view's own rootInfo.
                if (pathChangeListener == null || directoryPathView.rootInfo == null) {
                    return;
                }
                MainActivity mainActivity = ((MainActivity.PathChangeHandler) pathChangeListener).outer;
                Logger2 appLog = MainApplication.LOG;
                mainActivity.openRoot(((MainApplication) mainActivity.getApplicationContext()).fileOperations.getPrimaryRoot(), true);
                return;
            case 12:
                StorageListView.StorageAdapter.StorageViewHolder storageViewHolder = (StorageListView.StorageAdapter.StorageViewHolder) this.target;
                int viewType = StorageListView.StorageAdapter.StorageViewHolder.VIEW_TYPE;
                // This position is used as an index into storages with no range check. The click
                // then climbs the listener links up to the home fragment's activity and opens the
                // chosen root, stopping silently at any null link or a detached fragment.
                int bindingAdapterPosition = storageViewHolder.getBindingAdapterPosition();
                StorageListView.StorageAdapter storageAdapter = (StorageListView.StorageAdapter) storageViewHolder.getBindingAdapter();
                StorageListView.StorageAdapter.AdapterListener adapterListener = storageAdapter.listener;
                if (adapterListener != null) {
                    RootInfo rootInfo = storageAdapter.storages.get(bindingAdapterPosition);
                    StorageListView.StorageListener storageListener = ((StorageListView) ((com.unity3d.services.core.webview.nvJULBLc_2) adapterListener).gFLPeaTM).listener;
                    if (storageListener != null) {
                        HomeAdapter.HomeContentAdapter itemListener = ((HomeAdapter.StoragesViewHolder) storageListener).adapter.contentAdapter;
                        if (itemListener != null) {
                            HomeFragment.HomeRecentsCallback recentsCallback = (HomeFragment.HomeRecentsCallback) itemListener;
                            Logger2 homeLog = HomeFragment.LOG;
                            MainActivity mainActivity2 = (MainActivity) recentsCallback.outer.getActivity();
                            if (mainActivity2 != null) {
                                mainActivity2.openRoot(rootInfo, true);
                            }
                        }
                    }
                }
                return;
            default:
                // Kinds outside 0 to 12 hand the target and the view to a static method on
                // PlayerControlView.
                PlayerControlView.nvJULBLc((PlayerControlView) this.target, view);
                return;
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startFragmentActivityForResult(Fragment fragment, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // The log line is written even when the intent is null and nothing starts.
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, i);
    }
}
