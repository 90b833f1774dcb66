/*
 * Handles taps on app-manager tab headers and title-bar menu items, choosing by actionType. Code 0
 * is a tab header: tapping the tab already shown flips its fragment's sort order and redraws both
 * the list and the arrow icon, while tapping another tab switches the pager to it. Code 1 forwards
 * the tap to a menu-item listener, and any other code handles an item in the title bar's popup.
 */
package app.manager.listener;

import android.view.View;
import android.widget.ImageView;

import GalriTo.AppListFragment;

import clean.lib.appmanager.ui.activity.AppManagerActivity;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

public final class TitleBarClickListener implements View.OnClickListener {

    // Selects which of the click behaviours below this listener runs.
    public final int actionType;
    public final Object owner;
    public final Object holder;
    public final int position;

    /**
     * The tab-header form, which always sets actionType to 0 and keeps the icon to update.
     */
    public TitleBarClickListener(AppManagerTabProvider provider, int position, ImageView iconView) {
        this.actionType = 0;
        this.owner = provider;
        this.position = position;
        this.holder = iconView;
    }

    /**
     * The general form: owner is cast to a menu-item listener for code 1 and to a TitleBar for any
     * other code except 0.
     */
    public TitleBarClickListener(Object owner, TitleBar.MenuItem holder, int position, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                AppManagerTabProvider provider = (AppManagerTabProvider) this.owner;
                ImageView iconView = (ImageView) this.holder;


                AppManagerActivity activity = provider.activity;
                // Only a tap on the tab already shown changes the sort order. Any other tab is
                // just brought into view.
                if (activity.contentPager.getCurrentItem() == this.position) {
                    AppListFragment fragment = activity.pagerAdapter.findFragmentByOrderType(this.position);
                    if (fragment != null) {
                        // For example, if sortAscending is true it becomes false, the list is
                        // rebuilt from appInfos, and the icon switches to the descending arrow.
                        boolean newOrder = !fragment.sortAscending;
                        fragment.sortAscending = newOrder;
                        fragment.setAppList(fragment.appInfos);
                        iconView.setImageResource(fragment.sortAscending ? R.drawable.ic_vector_order_asc : R.drawable.ic_vector_order_des);
                    }
                } else {
                    activity.contentPager.setCurrentItem(this.position);
                }
                break;

            case 1:
                TitleBar.MenuItemClickListener listener = (TitleBar.MenuItemClickListener) this.owner;

                listener.onMenuItemClick(view);
                break;

            default:
                TitleBar titleBar = (TitleBar) this.owner;
                TitleBar.MenuItem popupItem = (TitleBar.MenuItem) this.holder;


                // Disabled items ignore the tap. The open popup is closed and cleared before the
                // item's listener runs, so a popup that the listener opens is not cleared here.
                if (!popupItem.disabled) {
                    if (titleBar.popupWindow != null) {
                        titleBar.popupWindow.dismiss();
                        titleBar.popupWindow = null;
                    }
                    if (popupItem.clickListener != null)
                        popupItem.clickListener.onMenuItemClick(view);
                }
                break;
        }
    }
}
