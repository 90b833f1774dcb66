/*
 * Holds what the file-browsing screens share: one State that the roots and directory fragments
 * read and change in place, the selection flags, and the storage permission flow. Subclasses
 * supply navigation through the abstract methods. showItemMenu sends a picked media file, with its
 * same-kind siblings, to a viewer or player, and leaves any other file to the subclass's
 * openDocument. The permission flow runs requestStoragePermission, then
 * onRequestPermissionsResult, which posts follow-up work to the main-thread handler only when
 * every permission was granted. pendingAction is consumed once by runPendingAction.
 */
package fileexplorer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.ui.ActionDialogClickListener;
import app.core.Logger2;
import app.task2.TaskRunner;
import app.ui.BaseActivity2;
import app.util.ActivityDataStore;
import app.util3.MimeTypes;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.DocumentStack;
import fileexplorer.model.RootInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import presenter.BasePresenter;
import app.util.ActivityDataStore;

/**
 * Base of the file-browsing screens: the browsing state shared with the roots and directory
 * fragments, the storage permission, the selection mode and the opening of documents.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseActivity2<P> {
    public static final Logger2 LOG = Logger2.forClass(BaseActivity.class);
    /**
     * Request code of the storage permission and of the all-files-access screen.
     */
    public static final int REQUEST_STORAGE = 47;
    /**
     * Read and write are asked for together, and onRequestPermissionsResult counts the request as
     * granted only if every one of them is.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set when the runtime permission is asked for. An answer that comes back within a moment
     * means the system refused without showing its dialog, so only the settings screen can help.
     */
    public long permissionRequestTime;
    /**
     * Set together with permissionRequestTime each time requestStoragePermission runs; nothing in
     * this class clears it.
     */
    public boolean permissionRequested;

    /**
     * Created with the activity; fragments reach it through getState and change it in place.
     */
    public State state = new State();
    /**
     * Null until a list fragment hands its list over through setRecyclerView.
     */
    public RecyclerView recyclerView;
    /**
     * Raised by startActionMode and lowered by onActionModeFinished.
     */
    public boolean actionModeActive;
    public boolean selectionMode;
    /**
     * Runs once the storage permission is granted; see runPendingAction.
     */
    public Runnable pendingAction;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it;
     * the permission result uses it to defer its follow-up.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens a root at its top directory. closeDrawer also closes the roots side menu.
     */
    public abstract void openRoot(RootInfo root, boolean closeDrawer);

    /**
     * A directory is entered; any other document is handed to its viewer.
     */
    public abstract void openDocument(DocumentInfo doc);

    public abstract void setSidebarOpen(boolean open);

    /**
     * The "add storage" placeholder of the roots list was picked.
     */
    public abstract void openPlaceholder();

    public abstract void createDocument(String mimeType, String displayName);

    public abstract void overwriteDocument(DocumentInfo doc);

    public abstract void setLoading(boolean loading);

    public State getState() {
        return state;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public boolean isActionModeActive() {
        return actionModeActive;
    }

    public void startActionMode() {
        actionModeActive = true;
    }

    public void onActionModeFinished() {
        actionModeActive = false;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Opens a picture, video or audio file of a list in its viewer, which can then page through
     * the other files of the same kind in the list. Any other file goes to openDocument.
     */
    public void showItemMenu(int position, List<DocumentInfo> documents) {
        DocumentInfo doc = documents.get(position);
        ArrayList<DocumentInfo> sameKind = new ArrayList<>();
        // Position of doc within sameKind: when the loop meets doc it records how many same-kind
        // items came before it, and doc is added right after, being of its own kind. Example:
        // [a.jpg, b.txt, c.png, d.jpg] with c.png picked gives sameKind [a.jpg, c.png, d.jpg] and
        // index 1.
        int index = 0;
        for (DocumentInfo item : documents) {
            // Compared by identity, so doc must be the very object taken from the list.
            if (item == doc) {
                index = sameKind.size();
            }
            if (isSameKind(doc.mimeType, item.mimeType)) {
                sameKind.add(item);
            }
        }
        // The photo viewer gets its list through ActivityDataStore under this key; only the
        // position travels as an intent extra.
        if (MimeTypes.isImage(doc.mimeType)) {
            ActivityDataStore.getInstance().put(sameKind, "photoView://documentInfoList");
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("photoView://currentPosition", index);
            startActivity(intent);
            return;
        }
        // The players take Uris; for a non-media doc sameKind is empty and this loop adds nothing.
        ArrayList<Uri> uris = new ArrayList<>();
        for (DocumentInfo item : sameKind) {
            // The video player plays a file: list as local files, the ones it can cast to a TV.
            uris.add(MimeTypes.isVideo(doc.mimeType) && item.isLocal() ? Uri.fromFile(new File(item.path)) : item.derivedUri);
        }
        if (MimeTypes.isVideo(doc.mimeType)) {
            VideoPlayerActivity.startVideoPlayer(this, uris, index, false);
        } else if (MimeTypes.isAudio(doc.mimeType)) {
            AudioPlayerActivity.start(this, uris, index, false);
        } else {
            // Not an image, video or audio file, so no siblings were gathered and the subclass
            // decides what opening means.
            openDocument(doc);
        }
    }

    /**
     * True only when both types fall in the same one of the three media groups; two documents that
     * are neither image, video nor audio never match.
     */
    public static boolean isSameKind(String mimeType, String other) {
        return MimeTypes.isImage(mimeType) && MimeTypes.isImage(other)
                || MimeTypes.isVideo(mimeType) && MimeTypes.isVideo(other)
                || MimeTypes.isAudio(mimeType) && MimeTypes.isAudio(other);
    }

    /**
     * Hands a file to the apps that can show its type. Without one, a toast says so.
     */
    public void viewDocument(DocumentInfo doc) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(doc.derivedUri, doc.mimeType);
        // Lets the receiving app read the content Uri for this launch without a storage permission
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // With no app for the type, startActivity throws ActivityNotFoundException, caught so
            // the tap ends in a toast instead of a crash.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.toast_no_application, Toast.LENGTH_SHORT).show();
        }
    }

    public void openAppSettings() {
        // The package Uri of this app selects its own details page in system settings, where
        // permissions can be granted by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * The storage permission dialog was confirmed: ask for the permission again.
     */
    public void onConfirmed() {
        requestStoragePermission();
    }

    public void requestStoragePermission() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so it stays
        // comparable with a later reading.
        permissionRequestTime = android.os.SystemClock.elapsedRealtime();
        permissionRequested = true;
        androidx.core.app.ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    public void runPendingAction() {
        // Taken and cleared before running, so it runs at most once even if the action calls
        // runPendingAction again or sets a new pendingAction.
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass and to subclasses.
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // Starts false when the result array is empty, as for an interrupted request, and each
        // result is ANDed in; [GRANTED, DENIED] ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        LOG.debug("Storage permission granted: " + granted);
        if (granted) {
            // Posted, so the action runs after the permission dialog has gone.
            handler.post(new TaskRunner(this, 24));
        }
    }

    /**
     * The browsing state that the roots and directory fragments read and write.
     */
    public static class State {
        /**
         * Mime types the listing accepts; directories are always shown.
         */
        public String[] acceptMimes = {"*/*"};
        public boolean showHiddenFiles;
        /**
         * Sort order picked by the user, 0 when none was picked.
         */
        public int userSortOrder;
        public boolean rootMode;
        public boolean showAdvanced;
        public boolean forceAdvanced;
        /**
         * Search text of the directory being searched, null when no search runs.
         */
        public String currentSearch;
        /**
         * The directories from the root down to the one shown, the shown one last.
         */
        public DocumentStack stack = new DocumentStack();
        /**
         * Saved view state of each visited directory, so that going back restores its position.
         */
        public HashMap<String, SparseArray<Parcelable>> dirState = new HashMap<>();
    }

    /**
     * Asks the user to allow storage access; confirming asks for the permission again.
     */
    public static class ConfirmDialogFragment extends DialogFragment {
        public static final int DIALOG_ID = 1;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The negative button has no listener, so cancel only closes the dialog and nothing is
            // asked.
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.title_storage_permission)
                    .setMessage(R.string.msg_storage_permission)
                    .setPositiveButton(android.R.string.ok, new ActionDialogClickListener(this, 9))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    /**
     * Work whose result is reported to its callback on the main thread.
     */
    public static final class ResultTask {
        public final ResultCallback callback;

        public ResultTask(ResultCallback callback) {
            this.callback = callback;
        }
    }

    public interface ResultCallback {
        /**
         * Tells whether the work succeeded.
         */
        void onResult(boolean success);
    }
}
