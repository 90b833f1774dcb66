/*
 * Keeps BreakInAlertListActivity's selection controls in step with the adapter. On every selection
 * change it updates the count text, the delete button's tint and clickability, and the select-all
 * checkbox state.
 */
package clean.lib.applock.ui.activity;

import android.graphics.Color;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

import app.applock.list.BreakInAlertAdapter;

import app.util2.CollectionUtils2;

public final class SelectionCountListener implements BreakInAlertAdapter.BreakInAlertListener {
    public final BreakInAlertListActivity activity;

    public SelectionCountListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(HashMap selectedKeys) {
        // With no selection, the delete button is greyed with SHADOW_COLOR and made unclickable,
        // so there is nothing to delete.
        if (CollectionUtils2.isNullOrEmpty(selectedKeys)) {
            activity.selectedCountText.setText("");
            activity.deleteButton.setColorFilter(BreakInAlertListActivity.SHADOW_COLOR);
            activity.deleteButton.setClickable(false);
        } else {
            activity.deleteButton.setColorFilter(Color.BLACK);
            activity.deleteButton.setClickable(true);
            // Formats the count into title_selected_count; for example, two selected keys give
            // that string with 2.
            activity.selectedCountText.setText(activity.getString(R.string.title_selected_count, selectedKeys.size()));
        }

        // State 1 when the selection covers every item, 2 otherwise; for example, 3 of 3 gives 1
        // and 1 of 3 gives 2.
        if (selectedKeys.size() == activity.adapter.getItemCount()) {
            activity.selectCheckBox.setCheckState(1);
        } else {
            activity.selectCheckBox.setCheckState(2);
        }
    }
}
