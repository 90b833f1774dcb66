/*
 * Gives the drawable shown for a file without a thumbnail, loaded through AppCompat so vector
 * drawables work on older platform versions.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import fileexplorer.filemanager.ds.R;

/**
 * Icons that stand for a file by its MIME type, as shown for files without a thumbnail.
 */
public final class IconUtils {

    /**
     * Every file type shares the file icon; folders have their own.
     */
    public static Drawable getMimeIcon(Context context, String mimeType) {
        return AppCompatResources.getDrawable(context, R.drawable.ic_vector_file);
    }
}
