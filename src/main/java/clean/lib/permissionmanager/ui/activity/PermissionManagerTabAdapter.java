/*
 * Builds the tab strip for the permission manager pager: one title view per page and a single line
 * indicator. The tab count is read live from the activity's pagerAdapter, so that adapter must
 * exist before the navigator asks for it. Each title view shows the titles entry at its position,
 * bolds itself through TabTitleStyler when selected, and gets a TabClickListener built from this
 * adapter and its position.
 */
package clean.lib.permissionmanager.ui.activity;

import app.util.DensityUtils;
import app.util.DeviceUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import tabclick.TabClickListener;

public final class PermissionManagerTabAdapter extends CommonNavigatorAdapter {

    public final PermissionManagerMainActivity activity;
    /**
     * The list is indexed by pager position. It needs at least getCount entries, or getTitleView
     * throws IndexOutOfBoundsException.
     */
    public final List titles;

    public PermissionManagerTabAdapter(PermissionManagerMainActivity permissionManagerMainActivity, ArrayList arrayList) {
        this.activity = permissionManagerMainActivity;
        this.titles = arrayList;
    }

    @Override
    public final int getCount() {
        PermissionManagerMainActivity.PagerFragmentAdapter adapter = activity.pagerAdapter;
        return adapter.getItemCount();
    }

    @Override
    public final LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        // The underline is 60 dp wide and 2 dp high, converted to pixels, and drawn in
        // colorPrimary.
        linePagerIndicator.setLineWidth(DensityUtils.dpToPx(60.0F));
        linePagerIndicator.setLineHeight(DensityUtils.dpToPx(2.0F));
        linePagerIndicator.setColors(activity.getColor(R.color.colorPrimary));

        return linePagerIndicator;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(LayoutInflater.from(context).inflate(R.layout.tab_permission_manager_indicator, titleView, false), new FrameLayout.LayoutParams(-2, -1, 17));
        int widthPixel = DeviceUtils.getScreenSize(context).x;
        // Each tab is at least an equal share of the screen width. For example, 1080 px / 3 gives
        // 360 px per tab, so three tabs span the screen. Integer division drops any remainder.
        titleView.setMinimumWidth(widthPixel / getCount());
        TextView textView = (TextView) titleView.findViewById(R.id.tv_title);
        titleView.setOnPagerTitleChangeListener(new TabTitleStyler(textView));
        titleView.setOnClickListener(new TabClickListener(this, position));
        textView.setText((CharSequence) titles.get(position));

        return titleView;
    }
}
