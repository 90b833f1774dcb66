/*
 * A linear layout manager that never reverses layout and always reports support for predictive
 * item animations, so RecyclerView can animate items moving to or from off screen.
 */
package clean.lib.antivirus.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PreserverAnimationLinearLayoutManager extends LinearLayoutManager {

    public PreserverAnimationLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
