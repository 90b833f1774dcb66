/*
 * Handles PopupMenu item clicks for two kinds of target chosen by kind: an ActionPopup gets a
 * fresh ActionItem built from the clicked item's id and title, and a DirectoryFragment gets the
 * MenuItem itself.
 */
package app.widgets;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.core.Logger2;
import app.explorer.network.DirectoryFragment;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Object target;
    public final int kind;

    public MenuItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // kind decides what target is: 0 means an ActionPopup, any other value a DirectoryFragment.
        // A mismatch throws ClassCastException.
        switch (kind) {
            case 0: {
                ActionPopup popup = (ActionPopup) target;
                if (popup.listener != null) {
                    ActionPopup.ActionItem actionItem = new ActionPopup.ActionItem(item.getItemId(), item.getTitle().toString());
                    popup.listener.onItemClick(actionItem);
                }
                // Returns true, reporting the click handled, even when no listener is set.
                return true;
            }
            default: {
                DirectoryFragment handler = (DirectoryFragment) target;
                Logger2 logger = DirectoryFragment.LOG;
                handler.handleMenuItem(item);
                // Returns false whatever handleMenuItem did, so the click is reported as not
                // consumed.
                return false;
            }
        }
    }
}
