/*
 * Passes a PopupMenu dismissal to the owning ActionPopup's listener, read at dismiss time, so one
 * set after show still gets it; with no listener nothing is called.
 */
package app.widgets;

import android.widget.PopupMenu;

public final class ActionPopupDismissListener implements PopupMenu.OnDismissListener {
    public final ActionPopup owner;

    public ActionPopupDismissListener(ActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        ActionPopup.ActionPopupListener listener = owner.listener;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
