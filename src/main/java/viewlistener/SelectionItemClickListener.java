/*
 * Handles a row tap in the duplicate files selection dialog. It changes the selection in the
 * activity's adapter, redraws the list, shows the row's toast and closes the dialog. toasts holds
 * string resource ids by row position.
 */
package viewlistener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

import duplicateadapter.DuplicateFilesAdapter;

/**
 * The duplicate screen's selection choices, by row: keep the newest copy of each group, keep the
 * oldest, or uncheck everything. The list is redrawn, the row's toast is shown and the dialog
 * closes.
 */
public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final DuplicateFilesMainActivity.SelectionDialog dialog;
    public final Integer[] toasts;

    public SelectionItemClickListener(DuplicateFilesMainActivity.SelectionDialog dialog, Integer[] toasts) {
        this.dialog = dialog;
        this.toasts = toasts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) dialog.getActivity();
        // The dialog may already be detached from its activity; then the tap does nothing and the
        // dialog stays open.
        if (activity == null) {
            return;
        }
        DuplicateFilesAdapter adapter = activity.adapter;
        if (position == 0) {
            adapter.keepNewest();
        } else if (position == 1) {
            adapter.keepOldest();
        } else {
            adapter.deselectAll();
        }
        adapter.notifyDataSetChanged();
        // toasts needs an entry for every row position, or this index is out of range.
        Toast.makeText(activity, activity.getString(toasts[position]), Toast.LENGTH_SHORT).show();
        // The state-loss variant lets the dialog close even after the activity has saved its
        // state.
        dialog.dismissAllowingStateLoss();
    }
}
