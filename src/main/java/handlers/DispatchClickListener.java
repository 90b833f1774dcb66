/*
 * Routes a click to one action chosen by an integer id and casts the stored target to the type
 * that action needs. Only id 24 is handled. It toggles the selection of every screenshot in one
 * group of a sectioned list, then redraws that group's rows and refreshes the adapter's buttons.
 * Any other id throws when the click happens, not when the listener is built.
 */
package handlers;

import android.view.View;

import adapters.GroupAdapter;

import app.screenshot.ScreenshotAdapter;

import screenshot.recyclebin.ScreenshotSectionAdapter;

/**
 * Click listener shared by several screens: actionId picks the action and the type that target is
 * cast to.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public DispatchClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 24: {
                // The check box of a screenshot group selects all of its screenshots, or clears
                // them when all are selected already.
                ScreenshotSectionAdapter.GroupViewHolder holder = (ScreenshotSectionAdapter.GroupViewHolder) this.target;
                ScreenshotSectionAdapter adapter = (ScreenshotSectionAdapter) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                // A holder no longer bound to an adapter, or one with no position (for example
                // while it is being removed), is ignored.
                if (adapter == null || position < 0) {
                    return;
                }
                // The adapter position counts the header row when there is one, so that row is
                // taken off before the group lookup: with a header, adapter position 5 becomes
                // index 4.
                int headerRows = adapter.hasHeader() ? 1 : 0;
                GroupAdapter.Position groupPosition = GroupAdapter.ItemLookup.lookup(position - headerRows, adapter.groups);
                ScreenshotAdapter group = (ScreenshotAdapter) adapter.getGroup(groupPosition.groupIndex);
                // Selection is judged by counts alone: when the selected paths number at least as
                // many as the group's screenshots, the click clears them all.
                if (group.selectedPaths.size() >= group.screenshots.size()) {
                    group.selectedPaths.clear();
                } else {
                    group.selectedPaths.addAll(group.screenshots);
                }
                // Redraws the clicked row and the getItemCount() rows after it.
                adapter.notifyItemRangeChanged(position, 1 + group.getItemCount());
                adapter.updateButtons();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown action " + this.actionId);
        }
    }
}
