/*
 * Builds a view intent for a local file. The type is looked up for the file and replaced by a
 * caller-given fallback when the lookup gives only the generic binary type. The file is passed as
 * a URI with read permission, through a chooser titled with the open-with string.
 */
package fileopener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.util.DeviceUtils;
import app.util3.MimeTypes;
import fileexplorer.filemanager.ds.R;

/**
 * Opens a local file in the app the user picks for its type; the file is shared through the
 * app's file provider with read access.
 */
public final class FileOpener {

    private FileOpener() {
    }

    public static boolean open(Context context, String path, String fallbackType) {
        File file = new File(path);
        String type = MimeTypes.getMimeType(file);
        if ("application/octet-stream".equals(type)) {
            type = fallbackType;
        }
        Uri uri = DeviceUtils.getFileUri(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return DeviceUtils.startExternalIntent(context, intent, context.getString(R.string.open_with));
    }

    /** A picture or a video, by its extension. */
    public static boolean openMedia(Context context, String path) {
        return open(context, path, "image/*");
    }

    public static boolean openVideo(Context context, String path) {
        return open(context, path, "video/*");
    }

    public static boolean openAudio(Context context, String path) {
        return open(context, path, "audio/*");
    }

    public static boolean openDocument(Context context, String path) {
        return open(context, path, "*/*");
    }
}
