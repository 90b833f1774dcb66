/*
 * Hands files to the system chooser: ACTION_SEND for one item, ACTION_SEND_MULTIPLE for several.
 * Paths become uris through DeviceUtils.getFileUri, and for several items the MIME types are
 * folded into the narrowest type they share. startChooser grants read access to the receiving app.
 * It adds a new-task flag when the context is not an activity, because starting an activity from a
 * context that is not an activity needs that flag.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.Logger2;
import app.util.DeviceUtils;

/**
 * Hands files to other apps through the system's share sheet.
 */
public final class ShareHelper {
    public static final Logger2 logger = Logger2.forClass(ShareHelper.class);

    /** Shares one uri of the given type. */
    public static void shareUri(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startChooser(context, intent);
    }

    /**
     * Shares the files: one as a single stream, more as a list of streams of their common type.
     * False when none was given or the share sheet could not be opened.
     */
    public static boolean shareFiles(Context context, List<ShareItem> items) {
        if (items.isEmpty()) {
            return false;
        }
        try {
            if (items.size() == 1) {
                // A single item is shared with its own MIME type, unchanged.
                shareUri(context, DeviceUtils.getFileUri(context, new File(items.get(0).path)), items.get(0).mimeType);
                return true;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            String mimeType = null;
            for (ShareItem item : items) {
                uris.add(DeviceUtils.getFileUri(context, new File(item.path)));
                mimeType = mimeType == null || mimeType.equals(item.mimeType) ? item.mimeType : commonType(mimeType, item.mimeType);
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(mimeType);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startChooser(context, intent);
            return true;
        } catch (RuntimeException e) {
            logger.error("Failed to share files", e);
            return false;
        }
    }

    // "image/png" and "image/jpeg" share "image/*"; types of different kinds share only "*/*".
    public static String commonType(String first, String second) {
        String kind = first.substring(0, Math.max(first.indexOf('/'), 0));
        return !kind.isEmpty() && second.startsWith(kind + "/") ? kind + "/*" : "*/*";
    }

    public static void startChooser(Context context, Intent intent) {
        // Set on the inner intent, so that the receiving app may read the content uris in
        // EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** One file to share: its path and type. */
    public static final class ShareItem {
        public final String path;
        public final String mimeType;

        public ShareItem(String path, String mimeType) {
            this.path = path;
            this.mimeType = mimeType;
        }
    }
}
