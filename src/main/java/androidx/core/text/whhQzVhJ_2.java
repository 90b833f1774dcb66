/*
 * Holds static window-setup helpers. The cutout mode field they write exists only from API 28, so
 * callers must check the SDK version before calling them.
 */
package androidx.core.text;

import android.view.WindowManager;

/**
 * Window helpers of Android 9 (API 28) and later.
 */
public final class whhQzVhJ_2 {

    /**
     * Lets a full-screen window extend into the display cutout on the short edges, so no black bar
     * is left around the notch.
     */
    public static void gngQmHsr(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
