/*
 * Carries what a reminder notification displays and where a tap leads. Title and content are fixed
 * at construction; the rest are optional settings. By default the notification can be dismissed
 * and uses the custom layouts.
 */
package notification;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * What one reminder notification shows: its texts and icons, and the feature that a tap opens
 * (passed to the launcher as to_feature, with params as its extras).
 */
public final class NotificationContent {
    public final CharSequence title;
    public final CharSequence content;
    public CharSequence actionText;
    public int iconResId;
    /**
     * Bitmaps stay null and resource ids stay 0 until set.
     */
    public Bitmap iconBitmap;
    public Bitmap subIconBitmap;
    public int largeIconRes;
    public int smallIconResId;
    public String toFeature;
    public Bundle params;
    public boolean dismissible = true;
    /**
     * Reminders are drawn with the app's own collapsed and expanded layouts unless a caller turns
     * this off for the system template.
     */
    public boolean useCustomLayout = true;

    public NotificationContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }
}
