package app.screenshot.adapter;

import app.util.DensityUtils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToTopListener extends RecyclerView.OnScrollListener {
    public final View view;

    public ScrollToTopListener(View view) {
        this.view = view;
    }

    // Shows the view once the list has been scrolled down by more than 20dp.
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // dpToPx scales the 20dp threshold to the screen density. The check runs on every scroll
        // event, so scrolling back to the top hides the view again.
        if (recyclerView.computeVerticalScrollOffset() > DensityUtils.dpToPx(20.0f)) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }
}
