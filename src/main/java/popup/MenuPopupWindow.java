/*
 * A PopupWindow that holds the bubble menu's views in public fields and acts as its menu's option
 * listener, so tapping an entry closes the window first and then hands the index and entry to
 * menuItemClickListener.
 */
package popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup window of a bubble menu. positionFlags lists the sides to try, two bits each, first choice
 * lowest; a chosen entry closes the window and goes to menuItemClickListener.
 */
public final class MenuPopupWindow extends PopupWindow implements PopupMenuView.OnOptionMenuClickListener {
    public int positionFlags;
    public PopupMenuView menuView;
    public PopupBackgroundView backgroundView;
    public PopupScrollView scrollView;
    public PopupMenuView.OnItemClickListener menuItemClickListener;

    public MenuPopupWindow(Context context) {
        super(context);
    }

    @Override
    public boolean onOptionMenuClick(int index, OptionMenuItem item) {
        dismiss();
        // With no listener set this returns false, so the choice counts as unhandled.
        return menuItemClickListener != null && menuItemClickListener.onItemClick(index, item);
    }
}
