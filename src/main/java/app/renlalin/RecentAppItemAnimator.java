package app.renlalin;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class RecentAppItemAnimator extends DefaultItemAnimator {
    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        // Removed rows go at once: no holder is animated.
        return false;
    }
}
