/*
 * Routes clicks for many unrelated screens through one listener: the kind given to the constructor
 * picks a branch of onClick, and target holds the object that branch casts and acts on. Branches
 * cover player controls, the update dialog's skip button, directory reloads, home shortcuts, a
 * developer region dialog and the network screen. Most branches walk from the target through
 * listeners or activities and stop without effect when one of them is null. Each branch casts
 * target to one concrete type, so a kind paired with a target of another type throws
 * ClassCastException.
 */
package app.ui.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import app.main.AppPrefs;
import app.click.MultiActionListener;
import app.core.Logger2;
import app.home.HomeFragment;
import app.home.HomeFragment.HomeRecentsCallback;
import app.home.NetworkFragment;
import app.explorer.network.DirectoryFragment;
import app.player.PlaybackCallback;
import app.player.PlaybackController;
import app.player.PlaybackController.ProgressControlListener;
import app.player.PlayerListener;
import app.player.UriListSession;
import app.roots.HomeAdapter;
import app.storage.ShortcutsView;
import analytics.Analytics;
import app.update.UpdateController;
import app.update.UpdateDialogFragment;

import clean.lib.appmanager.ui.activity.AppManagerActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.thvideoplayer.RemotePlayController;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoUiController;
import com.welvelix.thvideoplayer.VideoRemotePlayView;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;
import fileexplorer.ui.DocViewTopBar;
import fileexplorer.ui.dev.DeveloperActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick; values 0 to 10 have their own branches and any other value
     * falls to the network-screen branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; its type must match kind.
     */
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                com.google.android.exoplayer2.ui.dxCNPHof_2 controlView = (com.google.android.exoplayer2.ui.dxCNPHof_2) this.target;
                // The settings button opens the playback speed list under itself.
                controlView.dxCNPHof(controlView.TzveJSLb, controlView.TsmzyzGU);
                return;
            case 1:
                PlayerOverlayController.handleClick((PlayerOverlayController) this.target, view);
                return;
            case 2:
                UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) this.target;
                int defaultIndex = UpdateDialogFragment.DEFAULT_INDEX;
                UpdateController updateController = UpdateController.getInstance();
                updateController.getClass();
                UpdateController.LOG.info("User clicked skip button");
                // The skip is only recorded when the controller reports it is ready to check; on
                // every path the dialog is still dismissed below.
                if (updateController.isReadyToCheck()) {
                    if (updateDialogFragment.getActivity() == null) {
                        UpdateController.LOG.error("dialogFragment or activity is null", null);
                    } else {
                        Context applicationContext = updateDialogFragment.getActivity().getApplicationContext();
                        if (updateController.isVersionSkippable()) {
                            UpdateController.LOG.info("Version is skippable, reset update info and delete downloaded file");
                            // Persists the latest version code as the skipped one, using the
                            // application context so the write does not depend on the dialog's
                            // activity.
                            updateController.logger.putLong(applicationContext, "SkippedLatestVersionCode", updateController.latestVersionInfo.versionCode);
                        } else {
                            UpdateController.LOG.info("Version is not skippable, do nothing");
                        }
                    }
                }
                // Dismissal happens on every path, including when no activity is attached or the
                // version cannot be skipped.
                updateDialogFragment.dismiss();
                return;
            case 3:
                // Next-video button: the path from the bottom bar's listener to the
                // PlaybackController goes through fixed casts, so each listener in the chain must
                // be of the cast type.
                VideoPlayBottomBar.ControlListener bottomBarListener = ((VideoPlayBottomBar) this.target).controlListener;
                if (bottomBarListener != null) {
                    PlaybackCallback playbackCallback = ((VideoUiController.BottomBarListener) bottomBarListener).outer.actionListener;
                    if (playbackCallback != null) {
                        PlaybackController playbackController = ((ProgressControlListener) playbackCallback).outer;
                        // Advances only while a later URI exists: with 3 URIs and videoIndex 1 it
                        // plays index 2, but at index 2 the click does nothing. The adapter must
                        // be a UriListSession.
                        if (playbackController.videoIndex < ((UriListSession) playbackController.adapter).uris.size() - 1) {
                            playbackController.playVideo(playbackController.videoIndex + 1);
                        }
                    }
                }
                return;
            case 4:
                VideoRemotePlayView videoRemotePlayView = (VideoRemotePlayView) this.target;
                // Stop button of the remote play view; the callback is reached through the
                // listener's gFLPeaTM field, which must hold a RemotePlayController.
                VideoRemotePlayView.RemotePlayActionListener remotePlayActionListener = videoRemotePlayView.actionListener;
                if (remotePlayActionListener != null) {
                    androidx.core.view.nvJULBLc_2 listenerAdapter = (androidx.core.view.nvJULBLc_2) remotePlayActionListener;
                    PlayerListener playerListener = ((RemotePlayController) listenerAdapter.gFLPeaTM).callback;
                    if (playerListener != null) {
                        playerListener.onStopped();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) this.target;
                Logger2 audioLogger = AudioPlayerActivity.logger;
                // The close button behaves exactly like the system back key.
                audioPlayerActivity.onBackPressed();
                return;
            case 6:
                // Reopens the root the host activity already shows, with the flag true; the host
                // must be a MainActivity.
                FragmentActivity listActivity = ((DirectoryFragment) this.target).getActivity();
                if (listActivity != null) {
                    MainActivity mainActivity = (MainActivity) listActivity;
                    mainActivity.openRoot(mainActivity.getCurrentRoot(), true);
                }
                return;
            case 7:
                // Same reopen as kind 6, reached through the fragment that owns the file operation
                // task.
                FragmentActivity taskActivity = ((DirectoryFragment.FileOperationTask) this.target).outer.getActivity();
                if (taskActivity != null) {
                    MainActivity taskMainActivity = (MainActivity) taskActivity;
                    taskMainActivity.openRoot(taskMainActivity.getCurrentRoot(), true);
                    return;
                }
                return;
            case 8:
                // The document viewer's back arrow forwards to its delegate only when one is set.
                DocViewTopBar.TopBarListener topBarListener = ((DocViewTopBar) this.target).delegate;
                if (topBarListener != null) {
                    topBarListener.onBackClicked();
                    return;
                }
                return;
            case 9:
                ShortcutsView.ShortcutsAdapter.ShortcutViewHolder rootViewHolder = (ShortcutsView.ShortcutsAdapter.ShortcutViewHolder) this.target;
                int viewType = ShortcutsView.ShortcutsAdapter.ShortcutViewHolder.VIEW_TYPE;
                // The adapter position indexes the adapter's roots list, so the clicked shortcut's
                // RootInfo is read at that position.
                int bindingAdapterPosition = rootViewHolder.getBindingAdapterPosition();
                ShortcutsView.ShortcutsAdapter rootAdapter = rootViewHolder.outer;
                ShortcutsView.ShortcutsAdapter.Listener listener = rootAdapter.listener;
                if (listener != null) {
                    RootInfo rootInfo = rootAdapter.roots.get(bindingAdapterPosition);
                    // The click climbs from the adapter listener to ShortcutsView, HomeAdapter and
                    // HomeFragment; a null link at any step ends the click without effect.
                    ShortcutsView.ShortcutsListener shortcutsListener = ((ShortcutsView) ((MultiActionListener) listener).target).shortcutsListener;
                    if (shortcutsListener != null) {
                        HomeAdapter.ShortcutsViewHolder shortcutsViewHolder = (HomeAdapter.ShortcutsViewHolder) shortcutsListener;
                        HomeAdapter.HomeContentAdapter homeContentAdapter = shortcutsViewHolder.outer.contentAdapter;
                        if (homeContentAdapter != null) {
                            HomeRecentsCallback homeRecentsCallback = (HomeRecentsCallback) homeContentAdapter;
                            boolean isUserApp = rootInfo.isUserApp();
                            HomeFragment homeFragment = homeRecentsCallback.outer;
                            // A user-app shortcut opens the app manager screen instead of a root
                            // and returns before the category events below.
                            if (isUserApp) {
                                Analytics.getInstance().logEvent("CLK_ShortcutUserApp", null);
                                FragmentActivity homeActivity = homeFragment.getActivity();
                                if (homeActivity != null) {
                                    Intent intent = new Intent(homeActivity, AppManagerActivity.class);
                                    startActivitySafely(homeActivity, intent);
                                    return;
                                }
                                return;
                            }
                            // Category events are exclusive and the first match wins: a root that
                            // is both image and video logs only CLK_ShortcutImage. A root matching
                            // none logs nothing but is still opened.
                            if (rootInfo.isImage()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutImage", null);
                            } else if (rootInfo.isVideo()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutVideo", null);
                            } else if (rootInfo.isAudio()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutAudio", null);
                            } else if (rootInfo.isDocument()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutDocument", null);
                            } else if (rootInfo.isArchive()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutArchive", null);
                            } else if (rootInfo.isApk()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutApk", null);
                            } else if (rootInfo.isDownload()) {
                                Analytics.getInstance().logEvent("CLK_ShortcutDownload", null);
                            }
                            Logger2 homeLogger = HomeFragment.LOG;
                            // Opens the shortcut's root in the home fragment's activity, which
                            // must be a MainActivity.
                            MainActivity homeMainActivity = (MainActivity) homeFragment.getActivity();
                            if (homeMainActivity != null) {
                                homeMainActivity.openRoot(rootInfo, true);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                DeveloperActivity.FakeRegionDialog fakeRegionDialog = (DeveloperActivity.FakeRegionDialog) this.target;
                int initialValue = DeveloperActivity.FakeRegionDialog.initialValue;
                FragmentActivity dialogActivity = fakeRegionDialog.getActivity();
                // Save button of the fake region dialog; reads the raw country code text.
                String text = fakeRegionDialog.countryCodeEditText.getText().toString();
                // Empty input shakes the field and leaves the dialog open without saving.
                if (TextUtils.isEmpty(text)) {
                    fakeRegionDialog.countryCodeEditText.startAnimation(AnimationUtils.loadAnimation(dialogActivity, R.anim.th_shake));
                    return;
                }
                // The code is trimmed and upper-cased before storing, so " gb " is saved as GB.
                String upperCase = text.trim().toUpperCase();
                AppPrefs.mainPrefs.putString(dialogActivity, "FakeRegion", upperCase);
                // When the dialog sits over DeveloperActivity, the diagnostic item found by id 19
                // is switched on and shows the saved code. That item must be a
                // ThinkToggleItemView.
                if (dialogActivity instanceof DeveloperActivity) {
                    ThinkToggleItemView thinkToggleItemView = (ThinkToggleItemView) ((DeveloperActivity) dialogActivity).diagnosticAdapter.findItemById(19);
                    thinkToggleItemView.setToggleButtonStatus(true);
                    thinkToggleItemView.setComment(text.trim().toUpperCase());
                }
                fakeRegionDialog.dismiss();
                return;
            default:
                // Any kind not matched above lands here, so target must be a NetworkFragment.
                NetworkFragment networkFragment = (NetworkFragment) this.target;
                Logger2 networkLogger = NetworkFragment.LOG;
                networkFragment.getClass();
                NetworkFragment.LOG.debug("==> onPhoneToPCClicked");
                BaseActivity baseActivity = (BaseActivity) networkFragment.getActivity();
                if (baseActivity != null) {
                    // Opens the phone root from the application's file operations with the flag
                    // false, unlike the true passed by the other openRoot calls here.
                    baseActivity.openRoot(MainApplication.getInstance().fileOperations.getPhoneRoot(), false);
                    return;
                }
                return;
        }
    }

    /**
     * Logs a fixed debug line, then starts the activity; a null intent returns before anything
     * starts.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
