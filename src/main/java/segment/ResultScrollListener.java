/*
 * Recomputes the separator's visibility on every scroll callback from the first completely visible
 * row of the layout manager.
 */
package segment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * Shows the separator under the traffic screen's header once the app list is scrolled, and hides
 * it while the first row is fully in view.
 */
public final class ResultScrollListener extends RecyclerView.OnScrollListener {

    public final NetworkTrafficMainActivity activity;
    public final LinearLayoutManager layoutManager;

    public ResultScrollListener(NetworkTrafficMainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Position 0 counts as the top, and so does -1, returned when no row is fully in view; row
        // 3 shows the separator.
        boolean atTop = layoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
        // INVISIBLE keeps the separator's space, so the layout doesn't shift when it toggles.
        activity.separatorView.setVisibility(atTop ? View.INVISIBLE : View.VISIBLE);
    }
}
