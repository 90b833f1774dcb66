/*
 * Draws the locked app's identity onto the lock screen views through the package manager: its icon
 * and label, and a background made from its icon under a dark tint. A package that cannot be found
 * leaves every view unchanged.
 */
package loaders;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the lock screen with the locked app's own look: its icon and name, and its icon, darkened,
 * as the background. An app that is gone leaves the views as they are.
 */
public final class DlnaUtils {

    public static void loadIconAndName(Context context, String packageName, ImageView iconView, TextView nameView) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Either view may be null; only the views given are filled.
            if (iconView != null) {
                iconView.setImageDrawable(pm.getApplicationIcon(info));
            }
            if (nameView != null) {
                nameView.setText(pm.getApplicationLabel(info));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package was removed while locked: nothing to show.
        }
    }

    public static void loadBackground(Context context, String packageName, ImageView backgroundView) {
        try {
            backgroundView.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
            // SRC_ATOP paints black at alpha 200 of 255 only over the icon's own pixels. The icon
            // darkens by about 78%, and its clear areas stay clear.
            backgroundView.setColorFilter(Color.argb(200, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } catch (PackageManager.NameNotFoundException e) {
            // The package was removed while locked: the plain background stays.
        }
    }
}
