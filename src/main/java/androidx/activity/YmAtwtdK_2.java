/*
 * Static one-line wrappers over platform calls: shift a RenderNode vertically, turn off status bar
 * contrast enforcement on a Window, and read the system-alert-window app op mode without throwing.
 */
package androidx.activity;

import android.app.AppOpsManager;
import android.graphics.RenderNode;
import android.view.Window;

public final class YmAtwtdK_2 {
    public static final void OcRIrQdF(RenderNode r, int offsetY) {
        r.offsetTopAndBottom(offsetY);
    }

    public static final void YmAtwtdK(Window w) {
        w.setStatusBarContrastEnforced(false);
    }

    public static final int nvJULBLc(AppOpsManager manager, int uid, String packageName) {
        return manager.unsafeCheckOpNoThrow("android:system_alert_window", uid, packageName);
    }
}
