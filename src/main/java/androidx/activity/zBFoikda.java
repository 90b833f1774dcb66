/*
 * Static wrappers over single platform calls: set a RenderNode's horizontal translation, read an
 * integer from a MediaFormat with 0 as the fallback for a missing key, create an empty
 * WindowInsets.Builder, check the usage-stats app op, and force navigation bar contrast on.
 */
package androidx.activity;

import android.app.AppOpsManager;
import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.view.Window;
import android.view.WindowInsets;

public final class zBFoikda {
    public static void OcRIrQdF(RenderNode r, float translationX) {
        r.setTranslationX(translationX);
    }

    public static final int PmWuSOdO(MediaFormat mediaFormat, String key) {
        return mediaFormat.getInteger(key, 0);
    }

    public static final WindowInsets.Builder dxCNPHof() {
        return new WindowInsets.Builder();
    }

    /**
     * Unlike the unsafeCheckOpNoThrow call in YmAtwtdK_2, this variant can throw a
     * SecurityException instead of returning an error mode.
     */
    public static final int nvJULBLc(AppOpsManager manager, int uid, String packageName) {
        return manager.unsafeCheckOp("android:get_usage_stats", uid, packageName);
    }

    public static final void zBFoikda(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

}
