/*
 * Handles a pinned shortcut and finishes without showing any UI. getFile maps the shortcut's Uri
 * to a File. getDocument turns an existing file into a DocumentInfo. onCreate then opens a folder
 * in MainActivity or hands a file to an ACTION_VIEW app. A missing target or the lack of a viewer
 * app ends in a toast.
 */
package app.shortcut;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import app.core.Logger2;
import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

/**
 * Opens what a pinned shortcut points at: a folder in the file browser, a file in the app that
 * views its type. The shortcut's data is the file's Uri, a file Uri or one of the app's file
 * provider (whose first path segment names the storage it lies in).
 */
public class ShortcutActivity extends Activity {
    public static final Logger2 LOG = Logger2.forClass(ShortcutActivity.class);
    /**
     * Extra key under which MainActivity receives the folder to show.
     */
    public static final String EXTRA_DOCUMENT = "shortcut_document";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DocumentInfo document = getDocument(this, getIntent().getData());
        if (document == null) {
            Toast.makeText(this, R.string.shortcut_target_missing, Toast.LENGTH_SHORT).show();
        } else if (document.isDirectory()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(EXTRA_DOCUMENT, document);
            // CLEAR_TOP brings an already running MainActivity forward and clears the activities
            // above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(document.derivedUri, document.mimeType);
            // The viewer is granted read access to the document's Uri, which it may otherwise be
            // unable to open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.shortcut_no_app, Toast.LENGTH_SHORT).show();
            }
        }
        // The activity finishes on every path, including failures, so it never stays on screen.
        finish();
    }

    /** The document a shortcut's Uri names, null when it is gone or outside the storage roots. */
    public static DocumentInfo getDocument(Context context, Uri uri) {
        File file = getFile(uri);
        try {
            // A file that no longer exists gives null, and onCreate shows the "target missing"
            // toast for it.
            return file != null && file.exists() ? DocumentInfo.fromFile(context, file) : null;
        } catch (FileNotFoundException e) {
            // DocumentInfo.fromFile throws FileNotFoundException for a file outside the storage
            // roots, and this is logged and reported as null.
            LOG.error("Shortcut target is outside the storage roots: " + file, e);
            return null;
        }
    }

    public static File getFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file Uri's path is used directly as the file path.
            return new File(uri.getPath());
        }
        List<String> segments = uri.getPathSegments();
        // A provider Uri needs the storage segment plus at least one more segment; a shorter Uri
        // gives null.
        if (segments.size() < 2) {
            return null;
        }
        String relative = TextUtils.join("/", segments.subList(1, segments.size()));
        File onStorage = new File(Environment.getExternalStorageDirectory(), relative);
        // The first segment is dropped and the rest is tried under external storage first, then as
        // an absolute path; for example, segments [primary, DCIM, a.jpg] give external storage's
        // DCIM/a.jpg if it exists, else /DCIM/a.jpg.
        return onStorage.exists() ? onStorage : new File("/" + relative);
    }
}
