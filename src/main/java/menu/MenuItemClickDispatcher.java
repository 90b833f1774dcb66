/*
 * Routes a click on one title bar menu item to that item's listener. For an overflow row it first
 * dismisses the bar's shared popup and clears the reference. The bar then holds no stale popup
 * when the listener runs. Buttons of kind 1 leave the popup alone.
 */
package menu;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Click on a title bar item: kind 1 is a button of the bar, kind 2 a row of the overflow popup,
 * which is closed before the item's listener runs.
 */
public final class MenuItemClickDispatcher implements View.OnClickListener {
    public final TitleBar titleBar;
    public final TitleBar.MenuItem menuItem;
    public final int index;
    public final int kind;

    public MenuItemClickDispatcher(TitleBar titleBar, TitleBar.MenuItem menuItem, int index, int kind) {
        this.titleBar = titleBar;
        this.menuItem = menuItem;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2 && titleBar.popupWindow != null) {
            titleBar.popupWindow.dismiss();
            titleBar.popupWindow = null;
        }
        if (menuItem.clickListener != null) {
            menuItem.clickListener.onMenuItemClick(view);
        }
    }
}
