/*
 * Dispatches a click to one of eleven behaviours chosen by the integer given at construction. Each
 * branch casts the stored target to the one type it expects, then walks from it to the activity,
 * fragment or player that does the work. Actions 0 to 9 cover the video repeat button, closing the
 * about screen, audio play and pause, confirm dialogs, copying a path, photo bars, opening a saved
 * connection, settings, the file-operation dialog and storage cleaning. Any other value falls to
 * the default branch. Branches that start an activity go through startFragmentActivity.
 */
package app.player;

import fileexplorer.application.MainApplication;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.thvideoplayer.VideoUiController;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;

import analytics.Analytics;
import app.cloud.CloudKey;
import app.explorer.network.ConnectionsFragment;
import app.explorer.network.RootsFragment;
import app.home.HomeFragment;
import app.roots.ConnectionListAdapter;
import app.roots.HomeAdapter;
import app.explorer.network.MoveFragment;
import app.storage.FileOperationDialogFragment;
import app.storage.StorageListView;
import app.util.DeviceUtils;
import audio.AudioPlayer;

import fileexplorer.activity.AboutActivity;
import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.InfoViewActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;
import fileexplorer.network.NetworkConnection;
import fileexplorer.setting.SettingsActivity;

import io.bidmachine.media3.ui.PlayerControlView;

import java.util.List;

/**
 * Shared click listener; {@code action} selects which kind of {@code target} is handled.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values outside 0 to 9 go to the default branch.
     */
    public final int action;
    /**
     * Must be an instance of the type the chosen branch casts to, or the click throws
     * ClassCastException, since nothing checks it up front.
     */
    public final Object target;

    /**
     * The target comes first and the action second; both are kept as given for the life of the
     * listener.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                // Walks from the bottom bar to its listener's outer controller, then to that
                // controller's callback and its outer PlaybackController; a null listener or
                // callback skips only the steps that depend on it.
                VideoPlayBottomBar.ControlListener controls = ((VideoPlayBottomBar) target).controlListener;
                if (controls != null) {
                    VideoUiController host = ((VideoUiController.BottomBarListener) controls).outer;
                    PlaybackCallback callback = host.actionListener;
                    if (callback != null) {
                        PlaybackController controller = ((PlaybackController.ProgressControlListener) callback).outer;
                        // Every click sets RepeatSingle rather than stepping through modes,
                        // refreshes the shown mode and toasts it, then reports the new mode to the
                        // event handler if one is set.
                        RepeatMode mode = RepeatMode.RepeatSingle;
                        controller.repeatMode = mode;
                        controller.refreshRepeatMode();
                        Context context = controller.context;
                        Toast.makeText(context, context.getString(R.string.msg_repeat_single), Toast.LENGTH_SHORT).show();
                        PlayerEventSink eventHandler = controller.eventListener;
                        if (eventHandler != null) {
                            ((VideoPlayerActivity.VideoPlayerEventHandler) eventHandler).onRepeatModeChanged(controller.repeatMode);
                        }
                    }
                    // Runs whether or not a callback was found, so the click also hides visible
                    // controls and redraws them.
                    if (host.controlsVisible) {
                        host.setControlsVisible(false);
                        host.refresh();
                    }
                }
                return;
            }
            case 1: {
                ((AboutActivity) target).finish();
                return;
            }
            case 2: {
                AudioPlayer player = ((AudioPlayerActivity) target).audioPlayer;
                AudioPlayer.BasePlayerState currentState = player.currentState;
                AudioPlayer.PlayerStatus state = currentState.state;
                AudioPlayer.PlayerStatus readyToPlay = AudioPlayer.PlayerStatus.ReadyToPlay;
                // Read before branching; both resume paths move the player to this pending state
                // once start() returns.
                AudioPlayer.BasePlayerState toState = player.pendingState;
                // Resumes only when the current state is the player's own ready state object and a
                // MediaPlayer exists, otherwise the click does nothing; Playing pauses, Paused
                // resumes the same way, and any other status is only logged.
                if (state == readyToPlay) {
                    if (currentState == player.readyState) {
                        MediaPlayer mediaPlayer = player.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            player.setState(toState);
                        }
                    }
                } else if (state == AudioPlayer.PlayerStatus.Playing) {
                    player.pause();
                } else if (state == AudioPlayer.PlayerStatus.Paused) {
                    if (currentState == player.pausedState) {
                        MediaPlayer mediaPlayer = player.mediaPlayer;
                        if (mediaPlayer != null) {
                            // An exception from start() skips setState, leaving the player in its
                            // paused state.
                            try {
                                mediaPlayer.start();
                                player.setState(toState);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else {
                    AudioPlayerActivity.logger.error("Unexpected status when click play_and_pause button, " + state, null);
                }
                return;
            }
            case 3: {
                BaseActivity.ConfirmDialogFragment confirmDialog = (BaseActivity.ConfirmDialogFragment) target;
                // Dismisses first, then calls onConfirmed on the hosting BaseActivity; if the
                // dialog is no longer attached, getActivity() returns null and the confirm is
                // dropped.
                confirmDialog.dismiss();
                BaseActivity baseActivity = (BaseActivity) confirmDialog.getActivity();
                if (baseActivity != null) {
                    baseActivity.onConfirmed();
                }
                return;
            }
            case 4: {
                InfoViewActivity.TextHolder textHolder = (InfoViewActivity.TextHolder) target;
                InfoViewActivity infoViewActivity = (InfoViewActivity) textHolder.webView.gFLPeaTM;
                // Copies the holder's title to the clipboard using the activity reached through
                // the holder's web view, then shows a toast and logs the event.
                DeviceUtils.copyToClipboard(infoViewActivity, "ant://file_path", textHolder.title);
                Toast.makeText(infoViewActivity, R.string.copy_succeed, Toast.LENGTH_LONG).show();
                Analytics.getInstance().logEvent("ACT_CopyPath", null);
                return;
            }
            case 5: {
                ((PhotoViewActivity) target).toggleBars();
                return;
            }
            case 6: {
                ConnectionListAdapter.ConnectionViewHolder connectionViewHolder = (ConnectionListAdapter.ConnectionViewHolder) target;
                ConnectionListAdapter.ConnectionActionListener actionListener = connectionViewHolder.adapter.actionListener;
                if (actionListener != null) {
                    // The layout position indexes the fragment adapter's cursor; a position at or
                    // past count (for example 3 with count 3) gives no cursor, and the click does
                    // nothing.
                    int layoutPosition = connectionViewHolder.getLayoutPosition();
                    ConnectionsFragment connectionsFragment = (ConnectionsFragment) actionListener;
                    ConnectionListAdapter cursorAdapter = connectionsFragment.connectionAdapter;
                    Cursor cursor;
                    if (layoutPosition < cursorAdapter.count) {
                        // Moving the shared cursor here is what makes NetworkConnection.fromCursor
                        // and CloudKey.fromCursor below read this row.
                        cursorAdapter.cursor.moveToPosition(layoutPosition);
                        cursor = cursorAdapter.cursor;
                    } else {
                        cursor = null;
                    }
                    if (cursor != null) {
                        NetworkConnection connection = NetworkConnection.fromCursor(cursor);
                        FragmentActivity activity = connectionsFragment.getActivity();
                        if (activity != null) {
                            MainActivity mainActivity = (MainActivity) activity;
                            // Connections whose type starts with "cloud" are matched against the
                            // cloud-storage roots by both rootId and path. The first match wins,
                            // and if none matches, openRoot receives null.
                            if (connection.type.startsWith("cloud")) {
                                CloudKey cloudKey = CloudKey.fromCursor(activity, cursor);
                                RootInfo root = null;
                                for (RootInfo rootInfo : (List<RootInfo>) MainApplication.getInstance().fileOperations.getRoots("fileexplorer.filemanager.ds.cloudstorage.documents")) {
                                    if (rootInfo.rootId.equals(cloudKey.rootId) && rootInfo.path.equals(cloudKey.path)) {
                                        root = rootInfo;
                                        break;
                                    }
                                }
                                mainActivity.openRoot(root, true);
                                return;
                            }
                            // Every non-cloud connection resolves its root through findRoot
                            // instead of searching a root list.
                            mainActivity.openRoot(MainApplication.getInstance().fileOperations.findRoot(connection), true);
                        }
                    }
                }
                return;
            }
            case 7: {
                RootsFragment rootsFragment = (RootsFragment) target;
                FragmentActivity activity = rootsFragment.getActivity();
                if (activity != null) {
                    // Settings opens before the sidebar closes and the event is logged; all three
                    // are skipped when the fragment is detached.
                    startFragmentActivity(rootsFragment, new Intent(activity, SettingsActivity.class));
                    ((BaseActivity) activity).setSidebarOpen(false);
                    Analytics.getInstance().logEvent("CLK_RootSettings", null);
                }
                return;
            }
            case 8: {
                FileOperationDialogFragment fileOperationDialog = (FileOperationDialogFragment) target;
                // Only the two ids below act; a click on any other view leaves the dialog open.
                int id = view.getId();
                // Cancel only closes the dialog. Other-directory closes it and hands the documents
                // to the paste bar, which pastes into whatever folder the file list then shows.
                if (id == R.id.tv_cancel) {
                    fileOperationDialog.dismissSafely(fileOperationDialog.getActivity());
                } else if (id == R.id.tv_other_directory) {
                    fileOperationDialog.dismissSafely(fileOperationDialog.getActivity());
                    // getActivity() is called again after dismissSafely. Operation code 2 becomes
                    // a true flag, and any other code passes false.
                    MoveFragment.newInstance(fileOperationDialog.getActivity().getSupportFragmentManager(),
                            fileOperationDialog.documents, null, fileOperationDialog.operation == 2);
                }
                return;
            }
            case 9: {
                StorageListView.StorageListener storageListener = ((StorageListView) target).listener;
                if (storageListener != null) {
                    // Reaches the home fragment through the storage view holder's adapter and its
                    // content adapter; a null listener or content adapter ends the click silently.
                    HomeAdapter.HomeContentAdapter homeContentAdapter = ((HomeAdapter.StoragesViewHolder) storageListener).adapter.contentAdapter;
                    if (homeContentAdapter != null) {
                        Fragment fragment = ((HomeFragment.HomeRecentsCallback) homeContentAdapter).outer;
                        if (fragment.getActivity() != null) {
                            Analytics.getInstance().logEvent("CLK_StorageClean", null);
                            // The event is logged before the scan screen starts; a detached
                            // fragment does neither.
                            startFragmentActivity(fragment, new Intent(fragment.getActivity(), PrepareScanJunkActivity.class));
                        }
                    }
                }
                return;
            }
            default:
                // Any action outside 0 to 9 hands the target and the clicked view to this static
                // handler.
                PlayerControlView.YmAtwtdK_2.sYIOsdym((PlayerControlView.YmAtwtdK_2) target, view);
                return;
        }
    }

    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        // The log call comes before the null check, so a null intent is still logged but starts
        // nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
