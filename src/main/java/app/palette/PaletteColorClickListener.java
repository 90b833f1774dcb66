/*
 * Handles a tap on one palette swatch by painting that swatch's color onto the screen-check
 * activity's background and then hiding the activity's mask.
 */
package app.palette;

import android.view.View;

import app.debug.DebugActionCallback;
import clean.lib.screencheck.ui.activity.ScreenCheckActivity;
import clean.lib.screencheck.ui.view.PaletteView;

public final class PaletteColorClickListener implements View.OnClickListener {
    public final PaletteView paletteView;
    public final int color;

    public PaletteColorClickListener(PaletteView paletteView, int color) {
        this.paletteView = paletteView;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        PaletteView.PaletteListener listener = paletteView.listener;
        // With no listener attached there is no activity to reach, so the click does nothing.
        if (listener == null) {
            return;
        }

        // The listener must be a DebugActionCallback whose target is the ScreenCheckActivity, or
        // the casts fail.
        ScreenCheckActivity activity = (ScreenCheckActivity) ((DebugActionCallback) listener).target;
        activity.backgroundView.setBackgroundColor(color);
        activity.hideMask();
    }
}
