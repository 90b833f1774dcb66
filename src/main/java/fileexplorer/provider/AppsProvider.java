/*
 * Offers installed packages through the documents provider interface as two folder roots, one for
 * user apps and one for system apps. A document id is a root id followed by a package name, such
 * as "user_apps:org.notes.app". queryChildDocuments adds one row per installed package whose
 * system flag matches the parent. queryDocument answers either a root folder or one package, and
 * openDocument hands out the package's APK read-only. Every call asks the PackageManager again, so
 * nothing is cached.
 */
package fileexplorer.provider;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import app.util3.MimeTypes;
import fileexplorer.filemanager.ds.R;
import providers.DocumentProviderBase;

/**
 * Installed apps as documents: the roots "user_apps:" and "system_apps:" list the packages, and a
 * package's document ("root id" plus package name) reads as its APK file.
 */
public class AppsProvider extends DocumentProviderBase {
    public static final String AUTHORITY = "fileexplorer.filemanager.ds.apps.documents";
    public static final String USER_APPS = "user_apps:";
    public static final String SYSTEM_APPS = "system_apps:";

    public static String getPackageName(String documentId) {
        // Takes everything after the first colon, so "user_apps:org.notes.app" gives
        // "org.notes.app". An id without a colon comes back whole, since indexOf gives -1 and
        // substring(0) is the full string.
        return documentId.substring(documentId.indexOf(':') + 1);
    }

    /** The package Uri of an app document, from which its icon is loaded. */
    public static Uri getAppUri(String documentId) {
        return Uri.fromParts("package", getPackageName(documentId), null);
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : ROOT_PROJECTION);
        // Each root's document_id is the root id itself, so queryDocument recognises the root and
        // queryChildDocuments receives the root id as its parent.
        result.newRow().add("root_id", USER_APPS).add("flags", 2).add("title", getContext().getString(R.string.root_user_apps))
                .add("document_id", USER_APPS);
        result.newRow().add("root_id", SYSTEM_APPS).add("flags", 2).add("title", getContext().getString(R.string.root_system_apps))
                .add("document_id", SYSTEM_APPS);
        return result;
    }

    public static boolean isSystem(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public void includePackage(MatrixCursor result, String rootId, PackageInfo info) {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo app = info.applicationInfo;
        File apk = app != null && app.sourceDir != null ? new File(app.sourceDir) : null;
        // Without an ApplicationInfo, the label falls back to the package name, the path to null
        // and the size to 0.
        CharSequence label = app != null ? app.loadLabel(pm) : info.packageName;
        // The document id joins the root id and the package name directly; because the root id
        // ends in a colon, getPackageName can split them apart again.
        result.newRow().add("document_id", rootId + info.packageName).add("mime_type", MimeTypes.APK)
                .add("path", apk != null ? apk.getAbsolutePath() : null).add("_display_name", label.toString())
                .add("last_modified", info.lastUpdateTime).add("flags", 0x1).add("_size", apk != null ? apk.length() : 0)
                .add("summary", info.packageName);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        if (USER_APPS.equals(documentId) || SYSTEM_APPS.equals(documentId)) {
            int title = USER_APPS.equals(documentId) ? R.string.root_user_apps : R.string.root_system_apps;
            result.newRow().add("document_id", documentId).add("mime_type", MimeTypes.DIRECTORY)
                    .add("_display_name", getContext().getString(title)).add("flags", 0);
            return result;
        }
        // For a package id, the root part up to and including the colon is cut off and passed back
        // in, so the row carries the same id that was asked for. An unknown package makes
        // getPackage throw FileNotFoundException.
        includePackage(result, documentId.substring(0, documentId.indexOf(':') + 1), getPackage(documentId));
        return result;
    }

    public PackageInfo getPackage(String documentId) throws FileNotFoundException {
        try {
            // Flags 0 asks for no extra package data; includePackage needs only the
            // ApplicationInfo, the package name and the update time.
            return getContext().getPackageManager().getPackageInfo(getPackageName(documentId), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("No package for " + documentId);
        }
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String sortOrder, String[] projection) {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        // Any parent other than the system root is treated as the user root.
        boolean system = SYSTEM_APPS.equals(parentDocumentId);
        for (PackageInfo info : getContext().getPackageManager().getInstalledPackages(0)) {
            // Packages without an ApplicationInfo are skipped, and each remaining package lands in
            // exactly one of the two roots according to its FLAG_SYSTEM bit.
            if (info.applicationInfo != null && isSystem(info.applicationInfo) == system) {
                includePackage(result, parentDocumentId, info);
            }
        }
        return result;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        ApplicationInfo app = getPackage(documentId).applicationInfo;
        if (app == null || app.sourceDir == null) {
            throw new FileNotFoundException("No APK for " + documentId);
        }
        // The mode argument is not consulted; the APK is always opened read-only.
        return ParcelFileDescriptor.open(new File(app.sourceDir), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        throw new FileNotFoundException("App icons are loaded from the package");
    }
}
