/*
 * Popup menu listener for one row of the directory list. Most items turn the row into a one-item
 * selection and run it through the same dispatcher that the selection mode's bottom bar uses.
 * Create shortcut skips the selection and goes straight to the list presenter.
 */
package explorer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.explorer.network.DirectoryFragment;
import app.listener.ActionDispatchListener;

import contract.DirectoryContract;

import fileexplorer.filemanager.ds.R;

/**
 * Item clicks of a list row's popup menu. The row at position becomes the only checked item and
 * the item runs as the same bottom-bar action the selection mode runs for it.
 */
public final class ParallelTaskRunner implements PopupMenu.OnMenuItemClickListener {
    public final DirectoryFragment fragment;
    /**
     * Adapter position of the row whose menu was opened; it is fixed when the listener is built.
     */
    public final int position;

    public ParallelTaskRunner(DirectoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Bottom-bar button ids, as the selection mode numbers them
        int id = item.getItemId();
        int button;
        if (id == R.id.menu_open) {
            button = 1;
        } else if (id == R.id.menu_delete) {
            button = 4;
        } else if (id == R.id.menu_rename) {
            button = 5;
        } else if (id == R.id.menu_compress) {
            button = 6;
        } else if (id == R.id.menu_uncompress) {
            button = 7;
        } else if (id == R.id.menu_share) {
            button = 8;
        } else if (id == R.id.menu_save) {
            button = 9;
        } else if (id == R.id.menu_bookmark) {
            button = 11;
        } else if (id == R.id.menu_copy) {
            button = 14;
        } else if (id == R.id.menu_cut) {
            button = 15;
        } else if (id == R.id.menu_create_shortcut) {
            // Pinning is the list presenter's, for the row's document under the root shown.
            ((DirectoryContract) fragment.getPresenter()).createShortcut(fragment.adapter.getDocument(position), fragment.root);
            // Returns before the selection is changed, so the rows already checked stay as they
            // are.
            return true;
        } else {
            // Returning false reports the click as not handled, which is what the popup's listener
            // contract expects for unknown ids.
            return false;
        }
        // Clearing first makes the action apply to this row alone, even when other rows were
        // checked in selection mode.
        fragment.choiceHelper.clearChoices();
        fragment.choiceHelper.setItemChecked(position, true, true);
        // onMenuClick gets the number chosen above, for example 4 for delete, and acts on the row
        // that was just checked.
        new ActionDispatchListener(fragment, 5).onMenuClick(button);
        return true;
    }
}
