/*
 * Formats the chart's x axis as time before now: the last entry is 0 and earlier entries count
 * back in seconds, minutes or hours according to the container's record type.
 */
package battery.chart;

import app.battery.Registry;

import clean.lib.battery.ui.view.BatteryInfoChartContainerView;

import text.decimal.FloatFormatter;

public final class BatteryAxisFormatter extends FloatFormatter {
    public final BatteryInfoChartContainerView chartContainer;

    public BatteryAxisFormatter(BatteryInfoChartContainerView chartContainer) {
        this.chartContainer = chartContainer;
    }

    @Override
    public final String formatValue(float floatValue) {
        Registry.getInstance();
        int type = chartContainer.recordType;
        // number of entries for the record type: 61 for types 0 and 1, 25 for type 2
        int count = type == 0 || type == 1 ? 61 : type == 2 ? 25 : 0;
        // Turns the entry index into time elapsed. For example, type 0 with value 60 gives 61 - 60
        // - 1 = 0, shown as "0s", and value 0 gives "60s"; type 2 with value 0 gives 25 - 0 - 1 =
        // 24, shown as "24h".
        int sec = count - (int)floatValue - 1;

        int recordType = chartContainer.recordType;

        if (recordType == 0) {
            return String.format("%ds", sec);
        } else if (recordType == 1) {
            return String.format("%dmin", sec);
        } else if (recordType == 2) {
            return String.format("%dh", sec);
        }

        // Any other type gives a count of 0, so the result is the negative index minus one, shown
        // without a unit.
        return String.valueOf(sec);
    }
}
