/*
 * Routes clicks from many unrelated screens through one listener class. Each instance pairs a
 * target object with an integer action code, and onClick switches on that code, casts the target
 * to the type that code expects, and runs that screen's click behaviour. Actions that open another
 * screen go through the two static start helpers at the bottom, which log a debug line and skip a
 * null intent. Instances share no state beyond their two final fields, so a listener's behaviour
 * is fixed when it is constructed.
 */
package app.ui.clicks;

import app.roots.HomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.velvotra.core.AdManager;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.license.ui.activity.LicenseUpgradeActivity;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoUiController;
import com.vungle.ads.NativeAd;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.AudioPlayerActivity.BottomSheetDelegate;
import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.activity.VideoPlayerActivity.VideoPlayerEventHandler;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.ui.AudiosBottomSheet;

import app.explorer.network.CreateDirDialogFragment;
import app.explorer.network.RootsFragment;

import app.home.HomeFragment.HomeRecentsCallback;

import app.core.Logger2;

import app.player.PlaybackController.ProgressControlListener;
import app.player.PlaybackCallback;
import app.player.PlaybackState;
import app.player.PlayerEventSink;

import audio.AudioItem;
import audio.AudioPlayer;

import app.util3.StorageManager;

import app.util.DeviceUtils;

import analytics.Analytics;

import app.taskrunner.TaskDispatcher;

import app.base2.BaseContentActivity;

import app.storage.DirectoryChooserDialog;
import app.storage.StorageListView;

/**
 * Shared click listener; the action to perform on the target is chosen by actionType.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Held as Object and cast inside onClick. Its runtime type must match what the case for
     * actionType casts to, or the click throws ClassCastException; for example, code 7 needs an
     * AudioPlayerActivity.
     */
    public final Object target;
    /**
     * Selects the switch case. Codes 0 through 12 have their own cases, and any other value,
     * negatives included, falls to the default storage-list case.
     */
    public final int actionType;

    /**
     * Both fields are final, so the target and action pairing cannot change after construction.
     */
    public ClickActionListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Nothing follows the switch, so the cases that end with return behave the same as those
        // that end with break.
        switch (actionType) {
            case 0:
                // Opens the system Wi-Fi settings screen, with the activity as the Context that
                // starts it.
                WifiSecurityMainActivity handler = (WifiSecurityMainActivity) this.target;
                int state_repeating = WifiSecurityMainActivity.DEFAULT_STATE;
                handler.getClass();
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(handler, intent);
                break;
            case 1:
                // Hands the ad target and the clicked view to a static method of the ad view
                // class; nothing else happens on this path.
                MaxNativeAdView.nvJULBLc((MaxNativeAd) this.target, view);
                break;
            case 2:
                BaseContentActivity activity = (BaseContentActivity) this.target;
                int state_play_complete = BaseContentActivity.NO_ANIMATION;
                // Closes the content activity directly; no result is set before finishing.
                activity.finish();
                break;
            case 3:
                ThinkToggleItemView thinkToggleItemView = (ThinkToggleItemView) this.target;
                ThinkToggleButton toggleButton = thinkToggleItemView.toggleButton;
                // Reattaches the item's callback to the button on every click, before the state is
                // changed below.
                toggleButton.setThinkToggleButtonListener(thinkToggleItemView.toggleCallback);
                ThinkToggleItemView.ItemToggleListener listener = thinkToggleItemView.toggleListener;
                // Without an item listener the toggle always flips: checked goes off, unchecked
                // goes on, and the method returns at once.
                if (listener == null) {
                    if (toggleButton.checked) {
                        toggleButton.turnOff(true);
                    } else {
                        toggleButton.turnOn(true);
                    }
                    return;
                }
                thinkToggleItemView.getPosition();
                // The listener decides whether the toggle is allowed to change
                if (listener.allowToggle(thinkToggleItemView.getId(), toggleButton.checked)) {
                    // The state checked by the listener is the one before flipping, so a listener
                    // that returns false leaves the button as it was.
                    if (toggleButton.checked) {
                        toggleButton.turnOff(true);
                    } else {
                        toggleButton.turnOn(true);
                    }
                }
                break;
            case 4:
                LicenseUpgradeActivity handler2 = (LicenseUpgradeActivity) this.target;
                int DEFAULT_FLAG = LicenseUpgradeActivity.DEFAULT_FLAG;
                handler2.getClass();
                Logger2 log = DeviceUtils.log;
                // Opens a fixed subscription page address with ACTION_VIEW, started from the
                // license activity.
                Intent intent2 = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions"));
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(handler2, intent2);
                break;
            case 5:
                // Walks from the bottom bar through its control listener, the UI controller, the
                // playback callback and the player event sink to the hosting activity. A null link
                // stops the walk at that point.
                VideoPlayBottomBar.ControlListener bottomBarListener = ((VideoPlayBottomBar) this.target).controlListener;
                if (bottomBarListener != null) {
                    VideoUiController controller = ((VideoUiController.BottomBarListener) bottomBarListener).outer;
                    PlaybackCallback playbackCallback = controller.actionListener;
                    if (playbackCallback != null) {
                        PlayerEventSink playerEventSink = ((ProgressControlListener) playbackCallback).outer.eventListener;
                        // Orientation 0 is the platform's landscape constant, so this asks the
                        // player activity to switch to landscape.
                        if (playerEventSink != null) {
                            ((VideoPlayerEventHandler) playerEventSink).outer.setRequestedOrientation(0);
                        }
                    }
                    // The controller is refreshed only once playback is past the Unknown and
                    // Loading states. A missing controlListener skips both the orientation change
                    // and the refresh.
                    if (controller.playState != PlaybackState.Unknown && controller.playState != PlaybackState.Loading) {
                        controller.refresh();
                    }
                    break;
                }
                break;
            case 6:
                // Same pattern as case 1 for the other native ad type: the target and the clicked
                // view go to a static method of NativeAd.
                NativeAd.dxCNPHof((NativeAd) this.target, view);
                break;
            // Steps the activity's player back to the previous track.
            case 7:
                ((AudioPlayerActivity) this.target).audioPlayer.previous();
                break;
            case 8:
                InitEngineActivity activity2 = (InitEngineActivity) this.target;
                // Clicks before initialization has finished are ignored.
                if (!activity2.initFinished) {
                    return;
                }
                // Both branches start MainActivity and then finish this activity. Only when an
                // interstitial is ready is it also shown, after the start call, under the
                // placement name I_App_InitEngine.
                if (AdManager.getInstance().isInterstitialReady()) {
                    Intent intent3 = new Intent(activity2, MainActivity.class);
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity2, intent3);
                    AdManager.getInstance().showInterstitialAd(activity2, "I_App_InitEngine", null);
                    activity2.finish();
                    return;
                }
                Intent intent4 = new Intent(activity2, MainActivity.class);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity2, intent4);
                activity2.finish();
                return;
            case 9:
                PhotoViewActivity photoViewActivity = (PhotoViewActivity) this.target;
                Logger2 logger = PhotoViewActivity.LOG;
                // A tap on the mask closes the popup menu it dims the screen behind.
                photoViewActivity.dismissPopupMenu();
                break;
            case 10:
                RootsFragment rootsFragment = (RootsFragment) this.target;
                Logger2 rootsLogger = RootsFragment.LOGGER;
                rootsFragment.getClass();
                Logger2 baseLogger = BaseActivity.LOG;
                // Needs the fragment to be attached to a BaseActivity; when getActivity returns
                // null, nothing is opened or logged.
                BaseActivity baseActivity = (BaseActivity) rootsFragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.openRoot(rootsFragment.fileOperations.getRecycleBinRoot(), true);
                    // The event is logged only after openRoot returns.
                    Analytics.getInstance().logEvent("CLK_RootRecycleBin", null);
                    break;
                }
                break;
            case 11:
                AudiosBottomSheet.AudioListAdapter.AudioViewHolder viewHolder = (AudiosBottomSheet.AudioListAdapter.AudioViewHolder) this.target;
                int viewType = AudiosBottomSheet.AudioListAdapter.AudioViewHolder.DEFAULT_TYPE;
                // The same position indexes both the adapter's items and the player's playlist, so
                // the two lists must stay in the same order.
                int pos = viewHolder.getAdapterPosition();
                AudiosBottomSheet.AudioListAdapter adapter = (AudiosBottomSheet.AudioListAdapter) viewHolder.getBindingAdapter();
                AudiosBottomSheet.AudioListAdapter.ClickListener clickListener = adapter.clickListener;
                if (clickListener != null) {
                    AudioItem item = adapter.items.get(pos);
                    // The adapter's click listener is a TaskDispatcher whose target is the bottom
                    // sheet, and the sheet's delegate holds the player activity; these casts
                    // depend on that wiring.
                    AudiosBottomSheet bottomSheet = (AudiosBottomSheet) ((TaskDispatcher) clickListener).target;
                    AudiosBottomSheet.Delegate delegate = bottomSheet.delegate;
                    if (delegate != null) {
                        AudioPlayerActivity bottomSheetDelegate = ((BottomSheetDelegate) delegate).playerActivity;
                        AudioPlayer audioPlayer = bottomSheetDelegate.audioPlayer;
                        // Playback stops before the index check, so an out-of-range position still
                        // leaves the player stopped.
                        audioPlayer.stop();
                        // Positions at or past the player's list size are logged and not applied.
                        // Here currentIndex is only set to a value below playlist.size().
                        if (pos >= audioPlayer.playlist.size()) {
                            AudioPlayerActivity.logger.error("Fail to setAudioIndex, position: " + pos, null);
                        } else {
                            audioPlayer.currentIndex = pos;
                            audioPlayer.start(true);
                        }
                        // Runs in both branches, so the sheet shows the player's actual index.
                        // With a 3-item playlist and pos 3, the error is logged, currentIndex
                        // keeps its old value, and the sheet is set back to that value.
                        bottomSheet.setCurrentIndex(audioPlayer.currentIndex);
                    }
                }
                break;
            case 12:
                DirectoryChooserDialog directoryChooserDialog = (DirectoryChooserDialog) this.target;
                int ITEM_LOADER_ID = DirectoryChooserDialog.loaderId;
                // The activity is captured before any dismissal, and the OK branch dismisses with
                // this saved reference.
                FragmentActivity activity3 = directoryChooserDialog.getActivity();
                int id = view.getId();
                if (id == R.id.iv_back) {
                    // Back with an empty stack shows the roots list. Otherwise the top is popped
                    // and the new top becomes the current document.
                    if (directoryChooserDialog.documentStack.size() == 0) {
                        directoryChooserDialog.showRoots();
                    } else {
                        directoryChooserDialog.documentStack.pop();
                        DocumentInfo documentInfo = directoryChooserDialog.documentStack.peek();
                        directoryChooserDialog.currentDocument = documentInfo;
                        // A null top after the pop sends the dialog back to the roots list. A real
                        // document restores the five navigation views and reloads that folder's
                        // contents.
                        if (documentInfo == null) {
                            directoryChooserDialog.showRoots();
                        } else {
                            directoryChooserDialog.createFolderButton.setVisibility(View.VISIBLE);
                            directoryChooserDialog.backButton.setVisibility(View.VISIBLE);
                            directoryChooserDialog.pathText.setVisibility(View.VISIBLE);
                            directoryChooserDialog.okButton.setVisibility(View.VISIBLE);
                            directoryChooserDialog.verticalLine.setVisibility(View.VISIBLE);
                            directoryChooserDialog.loadDocuments();
                        }
                    }
                    // The path label is updated after either branch. When the stack was empty,
                    // currentDocument is left untouched, so the label shows the document that was
                    // current before.
                    DocumentInfo documentInfo2 = directoryChooserDialog.currentDocument;
                    if (documentInfo2 != null) {
                        directoryChooserDialog.pathText.setText(documentInfo2.path);
                    }
                } else if (id == R.id.iv_create_folder) {
                    // Assumes a current document is set. Its id decides whether storage access
                    // must be requested first or the create-folder dialog can open at once.
                    String documentId = directoryChooserDialog.currentDocument.documentId;
                    Context context = directoryChooserDialog.getContext();
                    Logger2 appLogger = MainApplication.LOG;
                    if (((MainApplication) context.getApplicationContext()).storageManager.isRestricted(documentId)) {
                        StorageManager.requestAccess(directoryChooserDialog.getActivity(), directoryChooserDialog.rootInfo, directoryChooserDialog.currentDocument);
                    } else {
                        DocumentInfo documentInfo3 = directoryChooserDialog.currentDocument;
                        CreateDirDialogFragment createDirDialogFragment = new CreateDirDialogFragment();
                        Bundle arguments = new Bundle();
                        // The new dialog receives the current folder under the key
                        // current_document.
                        arguments.putParcelable("current_document", documentInfo3);
                        createDirDialogFragment.setArguments(arguments);
                        createDirDialogFragment.showSafely(directoryChooserDialog.getActivity(), "CommonCreateDirectoryFragment");
                    }
                } else if (id != R.id.iv_sort) {
                    if (id == R.id.tv_cancel) {
                        // The dialog is dismissed before onCancel runs.
                        directoryChooserDialog.dismissSafely(directoryChooserDialog.getActivity());
                        DirectoryChooserDialog.DirectoryChooserCallback directoryChooserCallback = directoryChooserDialog.callback;
                        if (directoryChooserCallback != null) {
                            directoryChooserCallback.onCancel();
                        }
                    } else if (id == R.id.tv_ok) {
                        directoryChooserDialog.dismissSafely(activity3);
                        DirectoryChooserDialog.DirectoryChooserCallback directoryChooserCallback2 = directoryChooserDialog.callback;
                        if (directoryChooserCallback2 != null) {
                            // In file-choosing mode, OK reports onRootsChanged. Otherwise it
                            // passes the current document and the whole navigation stack to
                            // onDirectoryChanged.
                            if (directoryChooserDialog.chooseFile) {
                                directoryChooserCallback2.onRootsChanged();
                            } else {
                                directoryChooserCallback2.onDirectoryChanged(directoryChooserDialog.currentDocument, directoryChooserDialog.documentStack);
                            }
                        }
                    }
                }
                break;
            default:
                // Reached for every actionType not handled above. The target must be a
                // StorageListView, and its listener chain must lead to a home fragment.
                StorageListView.StorageListener storageListener = ((StorageListView) target).listener;
                if (storageListener != null) {
                    HomeAdapter.HomeContentAdapter homeCallback = ((HomeAdapter.StoragesViewHolder) storageListener).adapter.contentAdapter;
                    if (homeCallback != null) {
                        Fragment fragment = ((HomeRecentsCallback) homeCallback).outer;
                        // Only an attached fragment logs the analyze event and opens the device
                        // status screen; any null along the chain ends the click silently.
                        if (fragment.getActivity() != null) {
                            Analytics.getInstance().logEvent("CLK_StorageAnalyze", null);
                            Intent intent5 = new Intent(fragment.getActivity(), DeviceStatusActivity.class);
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(fragment, intent5);
                            return;
                        }
                    }
                    return;
                }
                break;
        }
    }

    /**
     * Logs a fixed debug line, then starts the activity from the given context; a null intent is
     * logged but not started. Every caller in this file passes a newly built intent.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Fragment counterpart of the helper above, used by the default case so the start goes through
     * the fragment rather than a plain Context.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
