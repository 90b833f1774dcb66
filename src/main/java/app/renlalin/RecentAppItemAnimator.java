package app.renlalin;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class RecentAppItemAnimator extends DefaultItemAnimator {
    @Override
    public final boolean NvwnjCUf(RecyclerView.ViewHolder holder) {
        YmAtwtdK(holder);
        // Returns false for every holder, after YmAtwtdK has run.
        return false;
    }
}
