/*
 * Holds one photo file with its scores, timestamp, size and optional image data, sorts by
 * timestamp, and renders a multi-line debug summary.
 */
package alvavel.model;

import app.util.StringUtils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PhotoItem implements Comparable {
    public final File file;
    /**
     * -1 marks clarity as not yet measured; PhotoGroup.getBestPhoto returns null while any member
     * is still negative.
     */
    public int clarity = -1;
    public int distance;
    public long dateTime = 0;
    public long size;

    public int score = 0;
    public int state = 0;

    public byte[] data;
    public Bitmap thumbnail;

    public PhotoItem(File file) {
        this.file = file;
    }

    @Override
    public final int compareTo(@NonNull Object another) {
        PhotoItem item = (PhotoItem) another;
        long delta = dateTime - item.dateTime;
        return delta > 0 ? 1 : (delta == 0 ? 0 : -1);
    }

    public final String describe() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
        // A dateTime of 0 or less prints "null" instead of a date.
        return "Dist: " + distance +
            "\nClarify: " + clarity +
            "\nSize: " + StringUtils.formatSize(1, size) +
            "\nDateTime: " + (dateTime > 0 ? sdf.format(new Date(dateTime)) : "null");
    }
}
