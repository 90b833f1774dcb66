/*
 * Holds the three localized time range labels for the battery chart, in the order one minute, one
 * hour, twenty-four hours, read from the composite view's resources when constructed.
 */
package battery.chart;

import clean.lib.battery.ui.view.BatteryChartCompositeView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public final class TimeRangeLabels extends ArrayList<String> {

    public TimeRangeLabels(BatteryChartCompositeView compositeView) {
        add(compositeView.getResources().getString(R.string.one_min));
        add(compositeView.getResources().getString(R.string.one_hour));
        add(compositeView.getResources().getString(R.string.twenty_four_hours));
    }

}
