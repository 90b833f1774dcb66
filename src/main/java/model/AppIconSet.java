/*
 * Plain holder pairing JunkNotification keys with icon bitmaps and a count.
 */
package model;

import android.graphics.Bitmap;

import java.util.List;

public final class AppIconSet {
    public List<JunkNotification> packageKeys;
    public List<Bitmap> icons;
    public int count;
}
