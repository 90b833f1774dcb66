/*
 * Lets one object stand in for many callback interfaces. Each instance holds a target object and
 * an int kind, and each callback casts target to the type it expects. Only execute, get and
 * onMenuClick switch on kind to choose the cast and action; the other callbacks ignore kind. The
 * caller must therefore pair the right target with the interface it registers the instance under,
 * or the cast throws ClassCastException. Most of the logic is in onMenuClick: kind 1 drives the
 * photo viewer's bottom bar, and any other kind runs a directory fragment's selection actions,
 * such as launching, moving, deleting, renaming, sharing and bookmarking, then decides whether to
 * end selection mode.
 */
package app.listener;

import app.base.ShareHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.activity.InfoViewActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.activity.PhotoViewListener;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.provider.AppsProvider;
import fileexplorer.provider.ExplorerProvider;
import fileexplorer.ui.BottomBar;
import fileexplorer.ui.DirectoryPathView;
import fileexplorer.ui.FeatureListView;
import app.home.NetworkFragment;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

import analytics.Analytics;
import app.explorer.network.DetailDialogFragment;
import app.explorer.network.DirectoryFragment;
import app.explorer.network.MoveFragment;
import app.explorer.network.OpenAsDialogFragment;
import app.explorer.network.RenameDialogFragment;

import app.storage.CompressDialogFragment;
import app.taskrunner.TaskDispatcher;
import app.storage.FileOperationDialogFragment;
import app.storage.NativeAdPresenter2;
import app.util.DeviceUtils;
import app.util3.AppUtils;
import app.util3.FileOperations;
import app.util3.MimeTypes;

import io.bidmachine.Executable;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.fhBnFtOA_2;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.nativead.view.NativeMediaView;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/**
 * Shared listener that dispatches each callback to the wrapped target, selected by kind.
 */
public final class ActionDispatchListener implements SearchView.OnCloseListener, BottomBar.OnMenuClickListener, OptionMenu.OnOptionClickListener, TitleBar.MenuItemClickListener, CompressDialogFragment.CompressListener, DirectoryPathView.PathAdapter.PathSelectionListener, FileOperationDialogFragment.OperationListAdapter.Listener, FeatureListView.FeatureListener, ThrowableRunnable, Executable, LazyValue, ActionSheet.OnActionClickListener, ListenerSet.Event, RequirementsWatcher.Listener, EventListener.Factory, OnPhotoTapListener {
    /**
     * Chooses the branch a multi-use callback takes; only execute, get and onMenuClick read it.
     */
    public final int kind;
    /**
     * The object every callback acts on; its runtime type must match the cast used by the
     * interface and kind the instance is called through.
     */
    public final Object target;

    /**
     * Returns target itself for every call, so one EventListener instance is shared by all calls;
     * the call argument is unused.
     */
    @Override
    public final EventListener create(Call call) {
        return (EventListener) this.target;
    }

    @Override
    public final void onMenuItemClick(View v) {
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
        videoPlayerActivity.pauseVideo();
        // The shared URI is the playlist entry at the controller's current index, so that index
        // must be within playlist.uris or get throws.
        ShareHelper.shareUri(videoPlayerActivity, videoPlayerActivity.playlist.uris.get(videoPlayerActivity.videoController.videoIndex), "video/*");
        final Analytics analytics = Analytics.getInstance();
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("MimeType", "video/*");
        analytics.logEvent("ACT_Share", hashMap);
    }

    /**
     * Kind 11 stores arg0 as a Float on an impression builder; every other kind adds arg0 as a
     * NativeMediaView to the target set, where adding an element already present leaves the set
     * unchanged.
     */
    @Override
    public final void execute(final Object arg0) {
        switch (this.kind) {
            case 11: {
                ((ContextualData.ImpressionData.Builder) this.target).setWp((Float) arg0);
                return;
            }
            default: {
                ((Set) this.target).add((NativeMediaView) arg0);
                return;
            }
        }
    }

    /**
     * Kinds 12, 13 and 14 each pass target to a different static helper and return its result, and
     * any other kind treats target as a WaterfallLoader; nothing is cached here, so each call asks
     * the helper again.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 12: {
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.gngQmHsr((Rendering.Orientation) this.target);
            }
            case 13: {
                return io.bidmachine.ads.networks.gam.sYIOsdym.nvJULBLc((NetworkAdUnit) this.target);
            }
            case 14: {
                return InternalGAMAd.dxCNPHof((InternalGAMAd) this.target);
            }
            default: {
                return WaterfallLoader.dxCNPHof((WaterfallLoader) this.target);
            }
        }
    }

    /**
     * Ignores kind: for each listener the event reaches, the stored Metadata and that listener are
     * passed to a static helper.
     */
    @Override
    public final void invoke(final Object o) {
        io.bidmachine.media3.exoplayer.NvwnjCUf_2.whhQzVhJ_2.YmAtwtdK((Metadata) this.target, (Player.Listener) o);
    }

    /**
     * Argument order is target first, then kind.
     */
    public ActionDispatchListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The searching flag and currentSearch are always cleared. If results were shown, the
     * directory is then reloaded without the search.
     */
    @Override
    public final boolean onClose() {
        final MainActivity mainActivity = (MainActivity) this.target;
        mainActivity.isSearching = false;
        mainActivity.state.currentSearch = null;
        // Reload only when results were actually shown; closing a search that never showed results
        // leaves the listing as it is.
        if (mainActivity.searchResultsShown) {
            mainActivity.searchResultsShown = false;
            mainActivity.reloadDirectory();
            // Both branches return false, so the SearchView still runs its default close handling.
            return false;
        }
        return false;
    }

    /**
     * Ignores kind: target is a photo page's holder, and a tap on the photo shows or hides the
     * viewer's bars.
     */
    @Override
    public final void onPhotoTap(final ImageView view, final float x, final float y) {
        final PhotoViewActivity.PhotoPagerAdapter adapter = ((PhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) this.target).owner;
        // With no page listener the tap does nothing; otherwise the listener must be a
        // PhotoViewListener or the cast throws.
        if (adapter.pageListener != null) {
            ((PhotoViewListener) adapter.pageListener).activity.toggleBars();
        }
    }

    /**
     * Ignores kind: target is the path bar, and a chosen path segment goes to its listener.
     */
    @Override
    public final void onSelect(final DocumentInfo documentInfo) {
        final DirectoryPathView pathView = (DirectoryPathView) this.target;
        // With no listener attached the selected segment is dropped.
        if (pathView.pathChangeListener != null) {
            pathView.pathChangeListener.onPathChanged(documentInfo);
        }
    }

    /**
     * Ignores kind: passes target, the watcher and its new requirements value to a static helper.
     */
    @Override
    public final void onRequirementsStateChanged(final RequirementsWatcher requirementsWatcher, final int n) {
        DownloadManager.PmWuSOdO((DownloadManager) this.target, requirementsWatcher, n);
    }

    /**
     * Ignores kind: passes target as a Context to a static helper.
     */
    @Override
    public final void run() {
        fhBnFtOA_2.dxCNPHof((Context) this.target);
    }

    /**
     * Kind 1 handles the photo viewer's bottom bar buttons; any other kind treats target as a
     * DirectoryFragment and n as the id of an action on the current selection.
     */
    @Override
    public final void onMenuClick(final int n) {
        switch (this.kind) {
            case 1: {
                final PhotoViewActivity photoViewActivity = (PhotoViewActivity) this.target;
                PhotoViewActivity.LOG.debug("==> onBottomBarMenuClicked, buttonId: " + n);
                // Button ids: 1 shares, 2 edits, 3 deletes, 5 opens the info screen, and 4 handles
                // the bottom menu; any other id does nothing.
                if (n == 1) {
                    photoViewActivity.sharePhoto();
                } else if (n == 2) {
                    photoViewActivity.editPhoto();
                } else if (n == 3) {
                    photoViewActivity.deletePhoto();
                } else if (n == 5) {
                    InfoViewActivity.start2(photoViewActivity, photoViewActivity.currentDoc);
                } else if (n == 4) {
                    // When the bottom sheet is already showing, the menu is only set visible again
                    // instead of being reopened through showBottomMenu.
                    if (photoViewActivity.bottomSheet.showing) {
                        photoViewActivity.setBottomMenuVisible(true);
                    } else {
                        photoViewActivity.showBottomMenu();
                    }
                }
                return;
            }
            default: {
                final DirectoryFragment fragment = (DirectoryFragment) this.target;
                final ArrayList<DocumentInfo> selected = fragment.adapter.getSelectedDocuments();
                // An empty selection leaves nothing to act on, so whichever button was pressed,
                // selection mode ends and the bottom bar hides.
                if (selected.isEmpty()) {
                    final ActionMode actionMode = fragment.actionMode;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    fragment.bottomBar.hide();
                    return;
                }
                // Each case sets closeActionMode; when it is true, selection mode and the bottom
                // bar close after the switch. Cases that return directly skip that step.
                boolean closeActionMode;
                switch (n) {
                    // Launches the app whose package name is taken from the first selected
                    // document's id; only the first item is used, and selection stays active.
                    case 1: {
                        final DocumentInfo info = selected.get(0);
                        final FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            final Intent launchIntent = activity.getPackageManager()
                                    .getLaunchIntentForPackage(AppsProvider.getPackageName(info.documentId));
                            // When the package has no launch intent or nothing resolves it, a
                            // toast is shown instead.
                            if (AppUtils.canResolveIntent(fragment.getActivity(), launchIntent)) {
                                startActivitySafely(fragment.getActivity(), launchIntent);
                            } else {
                                AppUtils.showToast(activity, R.string.unable_to_open_app);
                            }
                        }
                        closeActionMode = false;
                        break;
                    }
                    // Buttons 2 and 3 both open the move screen for the whole selection and differ
                    // only in the final boolean flag.
                    case 2: {
                        MoveFragment.newInstance(fragment.getFragmentManager(), selected, null, false);
                        closeActionMode = true;
                        break;
                    }
                    case 3: {
                        MoveFragment.newInstance(fragment.getFragmentManager(), selected, null, true);
                        closeActionMode = true;
                        break;
                    }
                    // Buttons 4 and 12 both open the delete dialog and pass n so it can tell them
                    // apart.
                    case 4: {
                        fragment.showDeleteDialog(n, selected);
                        closeActionMode = true;
                        break;
                    }
                    // Rename uses only the first selected document, passed to the dialog under the
                    // key document.
                    case 5: {
                        final DocumentInfo info = selected.get(0);
                        final FragmentActivity activity = fragment.getActivity();
                        if (activity == null) {
                            closeActionMode = true;
                            break;
                        }
                        final RenameDialogFragment renameDialog = new RenameDialogFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putParcelable("document", info);
                        renameDialog.setArguments(bundle);
                        renameDialog.showSafely(activity, "RenameDialogFragment");
                        closeActionMode = true;
                        break;
                    }
                    // Share: a single document goes out through ACTION_SEND with its derivedUri,
                    // and several go out through ACTION_SEND_MULTIPLE.
                    case 8: {
                        if (fragment.getActivity() == null) {
                            closeActionMode = true;
                            break;
                        }
                        String mimeType;
                        Intent intent;
                        if (selected.size() == 1) {
                            final DocumentInfo info = selected.get(0);
                            mimeType = info.mimeType;
                            intent = new Intent("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", info.derivedUri);
                        } else {
                            if (selected.size() <= 1) {
                                closeActionMode = true;
                                break;
                            }
                            intent = new Intent("android.intent.action.SEND_MULTIPLE");
                            final ArrayList<String> mimeTypes = new ArrayList<String>();
                            final ArrayList<Uri> uris = new ArrayList<Uri>();
                            // Directories are skipped. Files without a path still add their mime
                            // type but no URI, so mimeTypes can be longer than uris.
                            for (final DocumentInfo info : selected) {
                                if (!info.isDirectory()) {
                                    mimeTypes.add(info.mimeType);
                                    if (info.path != null) {
                                        uris.add(DeviceUtils.getFileUri(fragment.getContext(), new File(info.path)));
                                    }
                                }
                            }
                            // Sharing nothing, or more than 100 URIs, shows a toast and cancels
                            // the share; selection still closes.
                            if (uris.isEmpty()) {
                                AppUtils.showToastMessage(fragment.getActivity(), fragment.getString(R.string.nothing_to_share));
                                closeActionMode = true;
                                break;
                            }
                            if (uris.size() > 100) {
                                AppUtils.showToastMessage(fragment.getActivity(),
                                        fragment.getString(R.string.share_too_much_files, Integer.valueOf(100)));
                                closeActionMode = true;
                                break;
                            }
                            // Reduce the mime types to a common one, using "*" for the parts that differ
                            String[] parts = mimeTypes.get(0).split("/");
                            if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
                                parts = null;
                            }
                            if (parts != null) {
                                for (int i = 1; i < mimeTypes.size(); i++) {
                                    final String[] otherParts = mimeTypes.get(i).split("/");
                                    // Entries that do not split into exactly two parts are skipped
                                    // rather than widening the result.
                                    if (otherParts.length == 2) {
                                        if (!parts[1].equals(otherParts[1])) {
                                            parts[1] = "*";
                                        }
                                        if (!parts[0].equals(otherParts[0])) {
                                            parts[0] = "*";
                                            parts[1] = "*";
                                            break;
                                        }
                                    }
                                }
                                mimeType = parts[0] + "/" + parts[1];
                            } else {
                                mimeType = "*/*";
                            }
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                            // Only multi-file shares are logged, and the count is the full
                            // selection size, including directories.
                            Analytics.getInstance().logEvent("ACT_Share", Analytics.EventParams.withValue(selected.size()));
                        }
                        if (!MimeTypes.matchesAny(mimeType, MimeTypes.SHARE_AS_ANY_TYPES)) {
                            intent.setType(mimeType);
                        } else {
                            intent.setType("*/*");
                        }
                        // 1 = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.addFlags(1);
                        intent.addCategory("android.intent.category.DEFAULT");
                        // If the intent cannot be started only an error is logged; selection still
                        // closes.
                        if (!DeviceUtils.startExternalIntent(fragment.getActivity(), intent, fragment.getString(R.string.share_via))) {
                            DirectoryFragment.LOG.error("Fai to share", null);
                        }
                        closeActionMode = true;
                        break;
                    }
                    // Compress and uncompress (the row popup's buttons 6 and 7) are the list
                    // menu's archive actions: the compress dialog, or the decompress confirm.
                    case 6:
                    case 7: {
                        // Returns at once, so this path leaves selection mode and the bottom bar
                        // as they are.
                        new TaskDispatcher(fragment, 0).onMenuClick(n);
                        return;
                    }
                    case 9: {
                        // Starts a file operation task on the whole selection, using the button id
                        // as its operation.
                        fragment.new FileOperationTask(selected, n, false).execute(new Void[0]);
                        closeActionMode = true;
                        break;
                    }
                    case 10: {
                        // Shows details for the first selected document; selection stays active
                        // whether or not the dialog opens.
                        final DocumentInfo info = selected.get(0);
                        final FragmentActivity activity = fragment.getActivity();
                        if (activity == null) {
                            closeActionMode = false;
                            break;
                        }
                        final DetailDialogFragment detailDialog = new DetailDialogFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putParcelable("document", info);
                        detailDialog.setArguments(bundle);
                        detailDialog.showSafely(activity, "DetailDialogFragment");
                        closeActionMode = false;
                        break;
                    }
                    case 11: {
                        // Bookmarks the first selected document through the content resolver. The
                        // toast and roots refresh happen only when insert returns a row URI, but
                        // the event is logged either way.
                        final DocumentInfo info = selected.get(0);
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("path", info.path);
                        contentValues.put("title", info.displayName);
                        contentValues.put("root_id", info.displayName);
                        if (fragment.getActivity().getContentResolver()
                                .insert(ExplorerProvider.getBookmarksUri(), contentValues) != null) {
                            AppUtils.showToastMessage(fragment.getActivity(), fragment.getString(R.string.bookmark_added));
                            FileOperations.notifyRootsChanged(fragment.getActivity(),
                                    "fileexplorer.filemanager.ds.externalstorage.documents");
                        }
                        Analytics.getInstance().logEvent("ACT_AddBookmark", null);
                        closeActionMode = true;
                        break;
                    }
                    case 12: {
                        fragment.showDeleteDialog(n, selected);
                        closeActionMode = true;
                        break;
                    }
                    case 13: {
                        // Opens the system app details page for the first selected app's package;
                        // if no activity resolves it nothing happens, and selection stays active.
                        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + AppsProvider.getPackageName(selected.get(0).documentId)));
                        if (AppUtils.canResolveIntent(fragment.getActivity(), intent)) {
                            startActivitySafely(fragment.getActivity(), intent);
                        }
                        closeActionMode = false;
                        break;
                    }
                    // Root type 3 uses the FileOperationDialogFragment dialog; other root types use
                    // NativeAdPresenter2 with the root type. The operation code is 1 here and 2
                    // for button 15.
                    case 14: {
                        final int rootType = fragment.rootType;
                        if (rootType == 3) {
                            FileOperationDialogFragment.newInstance(1, selected).showSafely(fragment.getActivity(), "FileOperationDialogFragment");
                            closeActionMode = true;
                            break;
                        }
                        NativeAdPresenter2.newInstance(selected, 1, rootType).showSafely(fragment.getActivity(), "FileOperationForImageVideoDialogFragment");
                        closeActionMode = true;
                        break;
                    }
                    case 15: {
                        final int rootType = fragment.rootType;
                        if (rootType == 3) {
                            FileOperationDialogFragment.newInstance(2, selected).showSafely(fragment.getActivity(), "FileOperationDialogFragment");
                            closeActionMode = true;
                            break;
                        }
                        NativeAdPresenter2.newInstance(selected, 2, rootType).showSafely(fragment.getActivity(), "FileOperationForImageVideoDialogFragment");
                        closeActionMode = true;
                        break;
                    }
                    case 16: {
                        // The open-as dialog gets the first selected document only.
                        OpenAsDialogFragment.newInstance(selected.get(0)).showSafely(fragment.getActivity(), "OpenAsDialogFragment");
                        closeActionMode = true;
                        break;
                    }
                    case 17: {
                        // Jumps to the folder that holds the first selected document: the
                        // directory itself, or a file's parent. With no activity, no path, or a
                        // file without a parent, the method returns without closing selection
                        // mode.
                        final MainActivity mainActivity = (MainActivity) fragment.getActivity();
                        final DocumentInfo info = selected.get(0);
                        if (mainActivity != null && info.path != null) {
                            File file;
                            if (info.isDirectory()) {
                                file = new File(info.path);
                            } else {
                                file = new File(info.path).getParentFile();
                            }
                            if (file == null) {
                                return;
                            }
                            try {
                                // resetStackTo's result only picks which line is logged; selection
                                // closes in every outcome, including a missing file.
                                if (mainActivity.resetStackTo(DocumentInfo.fromFile(mainActivity, file))) {
                                    DirectoryFragment.LOG.debug("Reset stack to targetDirectory, " + file);
                                    closeActionMode = true;
                                    break;
                                }
                                DirectoryFragment.LOG.error("Fail to reset stack to targetDirectory, " + file, null);
                                closeActionMode = true;
                                break;
                            } catch (FileNotFoundException e) {
                                DirectoryFragment.LOG.error(null, e);
                                closeActionMode = true;
                                break;
                            }
                        }
                        return;
                    }
                    default: {
                        // Unknown ids do nothing but still close selection mode.
                        closeActionMode = true;
                        break;
                    }
                }
                final ActionMode actionMode = fragment.actionMode;
                // Here the bottom bar hides only when an active action mode is finished, unlike
                // the empty-selection path, which hides it regardless.
                if (actionMode != null && closeActionMode) {
                    actionMode.finish();
                    fragment.bottomBar.hide();
                }
                return;
            }
        }
    }

    /**
     * A row of the network tab's feature list: each feature id opens its screen. Ids without a
     * screen are only logged.
     */
    @Override
    public final void onFeatureItemClick(final FeatureListView.Feature feature) {
        final NetworkFragment fragment = (NetworkFragment) this.target;
        final FragmentActivity activity = fragment.getActivity();
        NetworkFragment.LOG.debug("==> onFeatureItemClick, featureId: " + feature.featureId);
        // The click is logged even when the fragment is detached; with no activity nothing opens.
        if (activity == null) {
            return;
        }
        final Class<?> screen;
        switch (feature.featureId) {
            case 1:
                screen = AlvaVelMainActivity.class;
                break;
            case 2:
                screen = DuplicateFilesMainActivity.class;
                break;
            case 3:
                screen = ScanElviFenActivity.class;
                break;
            case 4:
                screen = EmptyFolderMainActivity.class;
                break;
            case 5:
                screen = WhatsAppCleanerMainActivity.class;
                break;
            case 6:
                screen = PrepareNetworkSpeedTestActivity.class;
                break;
            default:
                return;
        }
        startActivitySafely(activity, new Intent(activity, screen));
    }

    /**
     * Logs the call, then starts the activity. A null intent, such as getLaunchIntentForPackage
     * returns for a package with no launcher, is skipped silently; exceptions from startActivity
     * are not caught here.
     */
    public static void startActivitySafely(final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
