/*
 * One listener per tab, each bound to a fixed position; a tap moves the activity's ViewPager to
 * that page through the adapter.
 */
package tabclick;

import android.view.View;

import clean.lib.permissionmanager.ui.activity.PermissionManagerTabAdapter;

/**
 * A tab of the permission manager: a tap turns its page.
 */
public final class TabClickListener implements View.OnClickListener {
    public final PermissionManagerTabAdapter adapter;
    public final int position;

    public TabClickListener(PermissionManagerTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tab index is used as the page index, so tabs and pages must be in the same order.
        adapter.activity.viewPager.setCurrentItem(position);
    }
}
