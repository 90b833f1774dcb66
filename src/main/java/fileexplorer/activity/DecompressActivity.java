/*
 * Runs archive extraction as a dialog-only screen: onContentReady resolves the intent's Uri to a
 * document and shows the directory chooser. Its answer reaches onDecompress, which checks
 * encryption and either shows the password dialog or starts DecompressTask at once. The password
 * dialog comes back through the three-argument onDecompress, and cancelling either dialog finishes
 * the activity. DecompressTask picks the rar or zip extractor by isRar; on completion it toasts,
 * notifies the target folder's listing and finishes, so every path ends the screen.
 */
package fileexplorer.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.core.BaseAsyncTask;
import app.core.Logger2;
import app.documents.DocumentOperations;
import app.storage.ChooseUncompressDirectoryDialog;
import app.storage.DecompressDialogFragment;
import app.storage.TransparentDialogActivity;
import app.util3.ArchiveExtractor;
import file.explorer.unrar.RarFile;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import net.lingala.zip4j.ZipFile;

/**
 * Opened for a zip or rar archive: asks where to extract it, asks for the password when the
 * archive is encrypted, extracts it there and closes.
 */
public class DecompressActivity extends TransparentDialogActivity
        implements ChooseUncompressDirectoryDialog.UncompressCallback, DecompressDialogFragment.DecompressListener {
    public static final Logger2 LOG = Logger2.forClass(DecompressActivity.class);

    @Override
    public final void onContentReady() {
        DocumentInfo document = getDocument(getIntent().getData());
        // The encryption check and both extractors open the archive by path, so a document without
        // one is refused here.
        if (document == null || document.path == null) {
            Toast.makeText(this, R.string.decompress_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ChooseUncompressDirectoryDialog dialog = new ChooseUncompressDirectoryDialog();
        Bundle args = new Bundle();
        // The chooser reads the archive from its arguments under this key.
        args.putParcelable("document_info", document);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "ChooseUncompressDirectoryDialog");
    }

    /** The archive's document: a document Uri as is, a file Uri through external storage. */
    public DocumentInfo getDocument(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // A file Uri carries a plain path; anything else, such as a content Uri, is resolved
            // through its provider.
            if ("file".equals(uri.getScheme())) {
                return DocumentInfo.fromFile(this, new File(uri.getPath()));
            }
            return DocumentInfo.fromUri(this, uri);
        } catch (FileNotFoundException e) {
            LOG.error("Failed to open archive " + uri, e);
            return null;
        }
    }

    public static boolean isRar(DocumentInfo document) {
        // Either test is enough: "Backup.RAR" matches on the lowercased name, and a file without
        // the extension still counts when its mime type contains "rar". Everything else is treated
        // as zip.
        return document.path.toLowerCase().endsWith(".rar") || (document.mimeType != null && document.mimeType.contains("rar"));
    }

    public static boolean isEncrypted(DocumentInfo document) {
        try {
            if (isRar(document)) {
                return new RarFile(document.path).isEncrypted();
            }
            // try-with-resources closes the zip handle once the flag is read.
            try (ZipFile zip = new ZipFile(document.path)) {
                return zip.isEncrypted();
            }
        } catch (IOException e) {
            LOG.error("Failed to read archive " + document.path, e);
            return false;
        }
    }

    @Override
    public void onDecompress(DocumentInfo documentInfo, String targetDirectory) {
        if (isEncrypted(documentInfo)) {
            DecompressDialogFragment dialog = new DecompressDialogFragment();
            Bundle args = new Bundle();
            // The archive and target go with the password dialog, since the extraction needs both
            // together with the password.
            args.putParcelable("decompress_file", documentInfo);
            args.putString("target_directory", targetDirectory);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "DecompressDialogFragment");
        } else {
            // A null password stands for an archive that needs none.
            onDecompress(documentInfo, null, targetDirectory);
        }
    }

    @Override
    public void onDecompress(DocumentInfo file, String password, String targetDirectory) {
        // The task keeps the activity so that onPostRun can finish it.
        new DecompressTask(this, file, password, targetDirectory).execute();
    }

    /**
     * Cancelling either dialog ends the screen, which shows nothing of its own.
     */
    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onCancelled() {
        finish();
    }

    /** Extracts in the background, then reports, refreshes the target folder and closes. */
    public static final class DecompressTask extends BaseAsyncTask<Void, Void, File> {
        /** Marks a callback object that a decompress task may be handed. */
        public interface Listener {
        }

        /**
         * Kept to reach its application context and to finish it once the work ends.
         */
        public final DecompressActivity activity;
        public final DocumentInfo archive;
        public final String password;
        public final String targetDirectory;

        public DecompressTask(DecompressActivity activity, DocumentInfo archive, String password, String targetDirectory) {
            this.activity = activity;
            this.archive = archive;
            this.password = password;
            this.targetDirectory = targetDirectory;
        }

        @Override
        public File runInBackground(Void... voids) {
            File file = new File(archive.path);
            File target = new File(targetDirectory);
            // The same isRar test that chose the encryption check picks the extractor, so both
            // read the archive the same way; a null result counts as failure in onPostRun.
            return isRar(archive) ? ArchiveExtractor.extractRar(file, target, password, null)
                    : ArchiveExtractor.extractZip(file, target, password, null);
        }

        @Override
        public void onPostRun(File result) {
            // The application context keeps the toast valid while the activity is finishing.
            Context context = activity.getApplicationContext();
            Toast.makeText(context, result != null ? R.string.decompress_succeed : R.string.decompress_failed,
                    Toast.LENGTH_SHORT).show();
            if (result != null) {
                try {
                    // The target folder is looked up as a document so that the listing of its
                    // children can be told to reload; the change goes out with no observer
                    // excluded and no network sync.
                    DocumentInfo folder = DocumentInfo.fromFile(context, new File(targetDirectory));
                    if (folder != null) {
                        context.getContentResolver().notifyChange(
                                DocumentOperations.buildChildDocumentsUri(folder.authority, folder.documentId), null, false);
                    }
                } catch (FileNotFoundException e) {
                    // A target outside every storage root only misses the refresh; the success
                    // toast is already showing.
                    LOG.warn("Extracted outside the storage roots: " + targetDirectory, e);
                }
            }
            // Runs on success and on failure alike.
            activity.finish();
        }
    }
}
