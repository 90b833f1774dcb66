/*
 * Selection listener that styles a sort tab's label and order icon as the tab gains or loses
 * selection. On selection it bolds and selects the label, then asks the activity's pager adapter
 * for the fragment matching the tab position. That fragment's sortAscending flag picks the
 * ascending or descending arrow. On deselection it clears the styling and shows the neutral order
 * icon.
 */
package clean.lib.appmanager.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import GalriTo.AppListFragment;
import fileexplorer.filemanager.ds.R;

import app.manager.listener.AppManagerTabProvider;

public final class SortOrderIndicator extends AppManagerActivity.NoOpListener {
    public final AppManagerTabProvider sortController;
    public final TextView textView;
    public final ImageView imageView;

    public SortOrderIndicator(AppManagerTabProvider sortChangeListener, TextView textView, ImageView imageView) {
        this.sortController = sortChangeListener;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onSelected(int position, int totalCount) {
        this.textView.setSelected(true);
        this.textView.getPaint().setFakeBoldText(true);
        AppListFragment fragment = sortController.activity.pagerAdapter.findFragmentByOrderType(position);
        // With no fragment for this position, the icon keeps whatever image it showed before.
        if (fragment != null) {
            int iconRes;
            if (fragment.sortAscending) {
                iconRes = R.drawable.ic_vector_order_asc;
            } else {
                iconRes = R.drawable.ic_vector_order_des;
            }
            this.imageView.setImageResource(iconRes);
        }
    }

    @Override
    public void onDeselected(int position, int totalCount) {
        this.textView.setSelected(false);
        this.textView.getPaint().setFakeBoldText(false);
        this.imageView.setImageResource(R.drawable.ic_vector_order_unselected);
    }
}
