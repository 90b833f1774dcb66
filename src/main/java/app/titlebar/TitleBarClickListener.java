package app.titlebar;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Forwards a view click to a title bar MenuItemClickListener. The menu item and index given to the
 * constructor are not kept, so the handler receives only the clicked view.
 */
public final class TitleBarClickListener implements View.OnClickListener {
    public final TitleBar.MenuItemClickListener handler;

    public TitleBarClickListener(TitleBar.MenuItemClickListener menuItemClickListener, TitleBar.MenuItem menuItem, int index) {
        this.handler = menuItemClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultId = TitleBar.DEFAULT_ID;
        this.handler.onMenuItemClick(view);
    }
}
