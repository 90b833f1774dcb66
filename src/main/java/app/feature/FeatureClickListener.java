/*
 * Dispatches a click by kind and casts owner and context to the types that kind needs, so each
 * kind must be built with matching objects or the cast throws. Kinds other than 1 and 3 do
 * nothing.
 */
package app.feature;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import analytics.Analytics;

import app.explorer.network.RootsFragment;
import app.titlebar.ActivityOverlay;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

/**
 * A click chosen by {@link #kind} on its owner, with a context. Kind 3 is the side menu's recycle
 * bin switch: it flips the switch and stores "recycleBin" in the preferences the file operations
 * read, so later deletes go to the bin or delete for good.
 */
public final class FeatureClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object context;

    public FeatureClickListener(int kind, Object owner, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Kind 1 is the got-it button of the browser's tip overlay: the overlay closes.
        if (kind == 1) {
            ((ActivityOverlay) owner).dismiss((Activity) context);
            return;
        }
        if (kind == 3) {
            RootsFragment fragment = (RootsFragment) owner;
            ThinkToggleButton toggle = fragment.recycleBinToggle;
            // The new state is the opposite of the switch's current checked state, and the switch,
            // the preference and the logged event all follow it.
            boolean enable = !toggle.checked;
            if (enable) {
                toggle.turnOn(false);
            } else {
                toggle.turnOff(false);
            }
            SharedPreferences preferences = ((Context) context).getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
            // apply writes the preference in the background; readers of the same preferences file
            // in this process see the new value at once.
            preferences.edit().putBoolean("recycleBin", enable).apply();
            Analytics.getInstance().logEvent(enable ? "ACT_EnableRecycleBin" : "ACT_DisableRecycleBin", null);
        }
    }
}
