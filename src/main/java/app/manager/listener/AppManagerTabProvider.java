/*
 * Supplies the four-tab header of the app manager screen: each tab view is inflated from one
 * layout, sized to a quarter of the screen width, given a title by position, and wired to a
 * sort-order listener and a click listener that both get the tab's order icon. A single line
 * indicator, tinted with the activity's primary color, marks the selected tab.
 */
package app.manager.listener;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.DeviceUtils;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.appmanager.ui.activity.SortOrderIndicator;

import fileexplorer.filemanager.ds.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public final class AppManagerTabProvider extends CommonNavigatorAdapter {

    public final AppManagerActivity activity;

    public AppManagerTabProvider(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The tab count also divides the screen width in getTitleView, so changing it resizes
        // every tab.
        return 4;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, final int i) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.tab_app_manager_indicator, titleView, false);
        titleView.setContentView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        Point point = DeviceUtils.getScreenSize(context);
        // On a screen 1080 pixels wide each tab gets a minimum width of 270.
        int minWidth = point.x / getCount();
        titleView.setMinimumWidth(minWidth);

        final TextView tvTitle = titleView.findViewById(R.id.tv_title);
        final ImageView ivOrderRank = titleView.findViewById(R.id.iv_order);
        // Both listeners receive the same order ImageView, so page-change handling and click
        // handling act on one sort-direction icon.
        titleView.setOnPagerTitleChangeListener(new SortOrderIndicator(this, tvTitle, ivOrderRank));
        titleView.setOnClickListener(new TitleBarClickListener(this, i, ivOrderRank));
        String title;
        if (i == 0) {
            title = context.getString(R.string.name);
        } else if (i == 1) {
            title = context.getString(R.string.installation);
        } else if (i == 2) {
            title = context.getString(R.string.size);
        } else {
            title = context.getString(R.string.last_used);
        }
        tvTitle.setText(title);
        return titleView;
    }

    @Override
    public final LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        float width = DensityUtils.dpToPx(60.0F);
        indicator.setLineWidth(width);
        indicator.setLineHeight(DensityUtils.dpToPx(2.0F));
        // The color is read from the activity passed to the constructor, not from the context
        // argument.
        indicator.setColors(activity.getColor(R.color.colorPrimary));
        return indicator;
    }
}
