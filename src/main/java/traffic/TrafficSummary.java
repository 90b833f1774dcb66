/*
 * Wraps the per-app list shown in the table. Its items are traffic.data.AppTrafficInfo, not the
 * chart-point class of the same name in traffic.
 */
package traffic;

import java.util.List;

import traffic.data.AppTrafficInfo;

/**
 * The apps that used the network in the scanned period, for the list under the chart.
 */
public final class TrafficSummary {
    public final List<AppTrafficInfo> appTrafficItems;

    public TrafficSummary(List<AppTrafficInfo> appTrafficItems) {
        this.appTrafficItems = appTrafficItems;
    }
}
