/*
 * Takes files shared through SEND or SEND_MULTIPLE intents and copies them into a folder the user
 * picks. onCreate collects the shared URIs and opens a DirectoryChooserDialog, and
 * onDirectoryChanged starts a CopyFilesTask for the chosen folder. The task shows a progress
 * dialog in onPreRun, copies in three passes in runInBackground and returns how many URIs failed.
 * onPostRun turns that count into a toast and finishes the activity. SaveToAntActivityState links
 * task and activity by holding the activity, the running task id and a cancelled flag.
 */
package fileexplorer.activity;

import app.ui.BaseActivity2;
import app.base.EntryStore;
import app.base.UriPaths;
import app.bundle.BundleUtils;
import app.click.CopyProgressListener;
import app.util2.CollectionUtils2;
import app.core.Logger2;
import app.documents.DocumentFile2;
import app.io.StreamUtils;
import app.documents.DocumentOperations;
import app.storage.DirectoryChooserDialog;
import app.core.BaseAsyncTask;
import app.util.FileUtils;
import app.util3.DocumentCopyUtils;
import app.util3.StorageManager;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.DocumentStack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SaveToAntActivity extends BaseActivity2 implements DirectoryChooserDialog.DirectoryChooserCallback
{
    public static final Logger2 LOG = Logger2.forClass(SaveToAntActivity.class);
    /**
     * A raw list of the shared Uri values. It is only filled on a fresh start and can be null
     * after a SEND_MULTIPLE intent without a stream extra. onPostRun compares the failure count
     * with its size.
     */
    public ArrayList sourceUris;
    /**
     * The running task. onDirectoryChanged cancels it and detaches its listener before starting a
     * new one.
     */
    public CopyFilesTask copyTask;
    /**
     * One state object, shared by every task this activity starts. onPreRun and onPostRun cast the
     * task's listener back to this type.
     */
    public final SaveToAntActivityState progressCallback = new SaveToAntActivityState(this);

    /**
     * Copies a list of URIs in the background into one target DocumentInfo and counts the
     * failures. The caller sets listener before running it; without one, no progress dialog or
     * result toast appears.
     */
    public static final class CopyFilesTask extends BaseAsyncTask
    {
        public static final int ZERO;
        public final ContentResolver resolver;
        public final DocumentInfo targetInfo;
        /**
         * Goes up at most once per URI across the three passes, so the result can be compared with
         * the number of shared URIs.
         */
        public int failedCount;
        public final List<Uri> uris;
        /**
         * URIs that could not be resolved to a DocumentInfo. Pass three tries them again by
         * opening a stream.
         */
        public final ArrayList failedUris;
        @SuppressLint({ "StaticFieldLeak" })
        public final Context appContext;
        public CopyCallback listener;

        /**
         * Both paths are made canonical first, so ".." segments and symlinks are resolved before
         * the prefix test. Example: with data dir /data/user/0/pkg, the path
         * /data/user/0/pkg/cache/../files/a resolves inside it and returns true.
         * /data/user/0/pkg2/a does not match, because the prefix includes the separator. A path
         * that cannot be made canonical counts as private.
         */
        private static boolean isPrivatePath(final Context context, final String path) {
            try {
                final String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
                final String canonical = new File(path).getCanonicalPath();
                return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
            }
            catch (IOException ex) {
                return true;
            }
        }

        static {
            ZERO = 0;
        }

        /**
         * The list is stored as given. The application context and its resolver are taken once
         * here and then used on the background thread.
         */
        public CopyFilesTask(final Context context, final ArrayList list, final DocumentInfo documentInfo) {
            this.failedCount = CopyFilesTask.ZERO;
            this.failedUris = new ArrayList();
            this.uris = list;
            this.appContext = context.getApplicationContext();
            this.resolver = this.appContext.getContentResolver();
            this.targetInfo = documentInfo;
        }

        @Override
        public final void onPreRun() {
            final CopyCallback listener = this.listener;
            if (listener != null) {
                final SaveToAntActivityState state = (SaveToAntActivityState)listener;
                final String taskId = this.taskId;
                state.taskId = taskId;
                state.cancelled = false;
                final SaveToAntActivity activity = state.activity;
                // The tag lookup keeps a second dialog from stacking up if a new task starts while
                // an earlier dialog is still showing.
                if (activity.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null) {
                    final Context applicationContext = activity.getApplicationContext();
                    final ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                    parameter.message = applicationContext.getString(R.string.copying);
                    parameter.cancelable = true;
                    final SaveToAntCallback callback = new SaveToAntCallback(state, taskId);
                    parameter.taskId = taskId;
                    final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                    BundleUtils.putArgument("parameter", parameter, progressDialogFragment);
                    progressDialogFragment.listener = callback;
                    progressDialogFragment.linkListener = null;
                    progressDialogFragment.showSafely(activity, "ProgressDialogFragment");
                }
            }
        }

        @Override
        public final void onPostRun(final Object o) {
            final Integer result = (Integer)o;
            final CopyCallback listener = this.listener;
            if (listener != null) {
                final int n = result;
                final SaveToAntActivityState state = (SaveToAntActivityState)listener;
                // Uses the id stored by onPreRun.
                EntryStore.removeEntry(state.taskId);
                final SaveToAntActivity activity = state.activity;
                final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
                if (fragment != null) {
                    ((ProgressDialogFragment)fragment).dismissSafely(activity);
                }
                if (state.cancelled) {
                    Toast.makeText(activity, R.string.operation_cancelled, 1).show();
                }
                else if (n == 0) {
                    Toast.makeText(activity, R.string.save_sucessfully, 0).show();
                }
                else if (n == activity.sourceUris.size()) {
                    Toast.makeText(activity, R.string.save_unsucessfully, 1).show();
                }
                else if (n < activity.sourceUris.size()) {
                    Toast.makeText(activity, R.string.save_unsucessfully, 1).show();
                }
                // The activity finishes whatever the outcome.
                activity.finish();
            }
        }

        @Override
        public final Object runInBackground(final Object[] array) {
            // Pass one resolves each URI to a DocumentInfo. URIs from this app's externalstorage
            // documents authority are resolved directly, and all others through a file path.
            // Unresolvable URIs go to failedUris, not failedCount, because pass three still tries
            // them by stream. A path inside this app's private data is refused and counted failed.
            final List<Uri> list = this.uris;
            // Documents resolved for pass two.
            final ArrayList<DocumentInfo> list2 = new ArrayList<DocumentInfo>();
            for (final Uri next : list) {
                final String authority = next.getAuthority();
                if ("fileexplorer.filemanager.ds.externalstorage.documents".equals(authority)) {
                    try {
                        list2.add(DocumentInfo.fromUri(this.appContext, next));
                        continue;
                    }
                    catch (FileNotFoundException cause) {
                        this.failedUris.add(next);
                        SaveToAntActivity.LOG.error("Failed to get DocumentInfo from uri: " + next, cause);
                        continue;
                    }
                }
                final String path = UriPaths.getPath(this.appContext, next);
                // Only a non-empty path is checked. An empty path goes to the failedUris branch
                // below.
                if (!TextUtils.isEmpty(path) && isPrivatePath(this.appContext, path)) {
                    ++this.failedCount;
                    SaveToAntActivity.LOG.error("Refused to copy from path: " + path, null);
                    continue;
                }
                if (!TextUtils.isEmpty(path)) {
                    try {
                        final DocumentInfo fromFile = DocumentInfo.fromFile(this.appContext, new File(path));
                        // A null result throws nothing, but the URI is still queued for pass
                        // three.
                        if (fromFile != null) {
                            list2.add(fromFile);
                        }
                        else {
                            this.failedUris.add(next);
                        }
                    }
                    catch (FileNotFoundException cause2) {
                        this.failedUris.add(next);
                        SaveToAntActivity.LOG.error("Failed to get DocumentInfo from path: " + path, null);
                    }
                }
                else {
                    this.failedUris.add(next);
                    SaveToAntActivity.LOG.error("Failed to get path from uri: " + next, null);
                }
            }
            // Pass two copies each resolved document to the target's derived URI through
            // DocumentOperations and tags progress with this task's id. Any exception counts one
            // failure, and the loop goes on.
            if (!CollectionUtils2.isNullOrEmpty(list2)) {
                for (final DocumentInfo next2 : list2) {
                    if (next2 == null) {
                        SaveToAntActivity.LOG.error("documentInfo is null, it should not be null.", null);
                    }
                    else {
                        try {
                            DocumentOperations.copy(this.resolver, next2.derivedUri, this.targetInfo.derivedUri, this.taskId);
                        }
                        catch (Exception ex2) {
                            ++this.failedCount;
                            SaveToAntActivity.LOG.error("Failed to copy documentInfo, documentId: " + next2.documentId + ", authority: " + next2.authority + ", uri: " + next2.derivedUri, null);
                        }
                    }
                }
            }
            // Pass three reads each unresolved URI through the content resolver and writes it as a
            // new document in the target.
            if (!CollectionUtils2.isNullOrEmpty(this.failedUris)) {
                for (final Uri next3 : (ArrayList<Uri>)this.failedUris) {
                    // Resolve the MIME type, guessing it from the extension for file:// URIs
                    String mimeType;
                    if (next3 == null) {
                        mimeType = null;
                    }
                    else {
                        final ContentResolver contentResolver = this.appContext.getContentResolver();
                        String type;
                        try {
                            type = contentResolver.getType(next3);
                        }
                        catch (IllegalStateException ex) {
                            LOG.error(null, ex);
                            type = null;
                        }
                        // A non-null URI starts with the wildcard type, so it is still copied when
                        // no better type turns up. Only a null URI leaves mimeType null. An empty
                        // type from the resolver on a non-file URI becomes mimeType and fails the
                        // empty check below.
                        mimeType = "*/*";
                        if (TextUtils.isEmpty(type) || type.equals("*/*")) {
                            final String uriString = next3.toString();
                            if (uriString.startsWith("file://")) {
                                final String filePath = Uri.decode(uriString.substring(7));
                                final String extension = FileUtils.getFileExtension(filePath);
                                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                if (type == null) {
                                    try {
                                        type = URLConnection.getFileNameMap().getContentTypeFor(filePath);
                                    }
                                    catch (Exception ex) {
                                        FileUtils.logger.warn(null, ex);
                                    }
                                }
                                // As a last resort, the lowercased extension is checked against
                                // FileUtils' video, image and audio sets to get a wildcard type
                                // for that family.
                                if (type == null && !TextUtils.isEmpty(extension)) {
                                    final String lowerExtension = extension.toLowerCase(Locale.getDefault());
                                    if (FileUtils.videoExtensions.contains(lowerExtension)) {
                                        type = "video/*";
                                    }
                                    else if (FileUtils.imageExtensions.contains(lowerExtension)) {
                                        type = "image/*";
                                    }
                                    else if (FileUtils.audioExtensions.contains(lowerExtension)) {
                                        type = "audio/*";
                                    }
                                }
                            }
                        }
                        if (type != null) {
                            mimeType = type;
                        }
                    }
                    // A failure here skips the name lookup and the copy.
                    if (TextUtils.isEmpty(mimeType)) {
                        ++this.failedCount;
                        continue;
                    }
                    // Look up the display name; fall back to the last URI segment plus an extension
                    String name = null;
                    Cursor cursor = null;
                    try {
                        // The query has no projection. Only the _display_name column of the first
                        // row is read.
                        cursor = this.appContext.getContentResolver().query(next3, null, null, null, null);
                        if (cursor == null) {
                            DocumentCopyUtils.LOG.debug("Cursor is null. Url: " + next3);
                        }
                        else {
                            final int columnIndex = cursor.getColumnIndex("_display_name");
                            // The index check covers providers without that column, and
                            // moveToFirst covers an empty cursor. Either case leaves name null for
                            // the fallback below.
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                name = cursor.getString(columnIndex);
                                DocumentCopyUtils.LOG.debug("Name: " + name);
                            }
                        }
                    }
                    catch (SecurityException ex) {
                        DocumentCopyUtils.LOG.error("Failed to get name by uri", ex);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    finally {
                        StreamUtils.closeQuietly(cursor);
                    }
                    if (TextUtils.isEmpty(name)) {
                        final String uriString = next3.toString();
                        final int lastIndexOf = uriString.lastIndexOf(File.separatorChar);
                        final StringBuilder builder = new StringBuilder().append(uriString.substring(lastIndexOf + 1));
                        String extension = null;
                        if (mimeType != null) {
                            if (mimeType.startsWith("image/")) {
                                extension = ".jpg";
                                if (!mimeType.endsWith("/jpeg")) {
                                    if (mimeType.equals("image/png")) {
                                        extension = ".png";
                                    }
                                    else if (mimeType.equals("image/gif")) {
                                        extension = ".gif";
                                    }
                                    else if (mimeType.equals("image/webp")) {
                                        extension = ".webp";
                                    }
                                }
                            }
                            else {
                                final String lowerMimeType = mimeType.toLowerCase();
                                if (lowerMimeType.startsWith("video") || lowerMimeType.equals("application/mp4") || lowerMimeType.equals("binary/octet-stream") || mimeType.equalsIgnoreCase("application/octet-stream")) {
                                    extension = ".mp4";
                                    if (!mimeType.equals("video/mp4")) {
                                        if (mimeType.equals("video/rmvb")) {
                                            extension = ".rmvb";
                                        }
                                        else if (mimeType.equals("video/flv")) {
                                            extension = ".flv";
                                        }
                                        else if (mimeType.equals("video/quicktime")) {
                                            extension = ".mov";
                                        }
                                    }
                                }
                            }
                        }
                        // A last segment that has an extension of its own keeps it.
                        if (extension != null && builder.indexOf(".") < 0) {
                            builder.append(extension);
                        }
                        name = builder.toString();
                    }
                    // Sanitizing comes after the fallback, so a name taken from the URI is cleaned
                    // too.
                    final String sanitizeFileName = DocumentCopyUtils.sanitizeFileName(name);
                    DocumentFile2 documentFile;
                    // With no file path on the target, createDocument gets a null file and only
                    // the key derived from the target URI. Otherwise it also gets the target
                    // directory as a File.
                    if (TextUtils.isEmpty(this.targetInfo.path)) {
                        final StorageManager packageMonitor = ((MainApplication)this.appContext.getApplicationContext()).storageManager;
                        final Uri derivedUri = this.targetInfo.derivedUri;
                        documentFile = packageMonitor.createDocument(null, StorageManager.getDocumentKey(derivedUri));
                    }
                    else {
                        final StorageManager packageMonitor2 = ((MainApplication)this.appContext.getApplicationContext()).storageManager;
                        final Uri derivedUri2 = this.targetInfo.derivedUri;
                        final File file = new File(this.targetInfo.path);
                        documentFile = packageMonitor2.createDocument(file, StorageManager.getDocumentKey(derivedUri2));
                    }
                    // A target document that could not be created counts as a failure.
                    if (documentFile == null) {
                        ++this.failedCount;
                    }
                    else {
                        try {
                            // The source stream is opened here and handed to copyStream. A false
                            // return or a missing source counts one failure.
                            if (!DocumentCopyUtils.copyStream(this.appContext, this.resolver.openInputStream(next3), mimeType, sanitizeFileName, documentFile, new CopyProgressListener(this.taskId, 2))) {
                                ++this.failedCount;
                            }
                        }
                        catch (FileNotFoundException ex) {
                            ++this.failedCount;
                        }
                    }
                }
            }
            // Boxed to an Integer for onPostRun.
            return this.failedCount;
        }

        /**
         * Has no methods and only marks the listener, which the task casts to
         * SaveToAntActivityState.
         */
        public interface CopyCallback
        {
        }
    }

    @Override
    public final void onNoRoot() {
        Toast.makeText(this, R.string.save_unsucessfully, 1).show();
        this.finish();
    }

    @Override
    public final void onDirectoryChanged(final DocumentInfo documentInfo, final DocumentStack documentStack) {
        if (this.copyTask != null) {
            this.copyTask.cancel(true);
            this.copyTask.listener = null;
        }
        if (documentInfo == null) {
            Toast.makeText(this, R.string.save_unsucessfully, 1).show();
            this.finish();
            return;
        }
        (this.copyTask = new CopyFilesTask(this, this.sourceUris, documentInfo)).listener = this.progressCallback;
        CollectionUtils2.executeTask(this.copyTask, new Void[0]);
    }

    @Override
    public final void onRootsChanged() {
    }

    /** Choosing a folder was given up: nothing is saved. */
    @Override
    public final void onCancel() {
        this.finish();
    }

    @Override
    public final void onDocumentSelected(final DocumentInfo documentInfo) {
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Zero animation resources mean the activity opens with no transition.
        this.overridePendingTransition(0, 0);
        super.onCreate(bundle);
        // Only a fresh start reads the intent. When restored from a bundle, sourceUris stays unset
        // and no chooser is opened here.
        if (bundle == null) {
            final Intent intent = this.getIntent();
            final String action = intent.getAction();
            this.sourceUris = new ArrayList();
            Uri uri;
            if ("android.intent.action.SEND".equals(action)) {
                uri = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
                // A SEND without a stream extra leaves nothing to save.
                if (uri == null) {
                    this.finish();
                    return;
                }
                this.sourceUris.add(uri);
            }
            else if ("android.intent.action.SEND_MULTIPLE".equals(action)) {
                // Replaces the empty list. A missing extra gives null, which the check below
                // treats like an empty list.
                this.sourceUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            }
            // Any other action, or an empty list, finishes the activity at once.
            if (!CollectionUtils2.isNullOrEmpty(this.sourceUris)) {
                final DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog();
                final Bundle arguments;
                (arguments = new Bundle()).putBoolean("choose_file", false);
                directoryChooserDialog.setArguments(arguments);
                directoryChooserDialog.showSafely(this, "ChooseDirectoryDialogFragment");
                return;
            }
            this.finish();
        }
    }

    /**
     * Shared by the activity and its tasks. activity never changes, and each task's onPreRun
     * overwrites taskId and cancelled. onPostRun reads cancelled to choose the cancellation toast.
     */
    public static final class SaveToAntActivityState implements CopyFilesTask.CopyCallback
    {
        public String taskId;
        public final SaveToAntActivity activity;
        public boolean cancelled;

        SaveToAntActivityState(final SaveToAntActivity activity) {
            this.cancelled = false;
            this.activity = activity;
        }
    }
}
