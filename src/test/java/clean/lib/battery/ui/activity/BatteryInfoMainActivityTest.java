/*
 * Opens the battery info screen through FeatureJumps after sending a sticky battery broadcast and
 * adding three records to the registry's first queue. It then reads the charge text, the info
 * grid's cell titles, the estimate text and the current chart's first data set. The registry is
 * static, so it is cleared after the test.
 */
package clean.lib.battery.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.battery.Registry;
import app.position.FlatPositionMapper;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoMainActivityTest {

    /**
     * Clears the static registry the test fills, so its records do not reach a later test.
     */
    @After
    public void forgetRecords() {
        Registry.instance = null;
    }

    @Test
    public void theBatteryInfoJumpShowsTheChargeOfTheBatteryBroadcastAndTheRecentRecords() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        for (int i = 0; i < 3; i++) {
            // Three empty payloads are enough, since the test checks only the chart's entry count
            // and x positions.
            Registry.getInstance().firstQueue.add(new FlatPositionMapper.Payload());
        }
        BatteryInfoMainActivity activity = FeatureJumps.open("battery_info");
        // Level 64 of scale 100 is shown as 64%.
        assertEquals("64%", ((TextView) activity.findViewById(R.id.tv_charging)).getText().toString());
        // The grid's cells are named by what they show, and the estimate says the battery is not charging.
        StringBuilder labels = new StringBuilder();
        for (int cell = 0; cell < 4; cell++) {
            // Reads itemViews 0 to 3 and each cell's title view. Each title is followed by a
            // space, hence the trailing space in the expected text.
            labels.append(((TextView) ((View) activity.infoGrid.itemViews.get(cell)).findViewById(R.id.tv_info_title)).getText()).append(' ');
        }
        assertEquals("Health Capacity Type Voltage ", labels.toString());
        // A discharging status makes the estimate show Not charging.
        assertEquals("Not charging", activity.estimateView.detailsView.getText().toString());
        // The current chart opens on its recent records; fewer than its 61 seconds are
        // right-aligned, so the three sit at x 58 to 60.
        LineDataSet records = activity.currentChart.chartContainer.chart.getData().getDataSetByIndex(0);
        assertEquals(3, records.getEntryCount());
        // With 3 records in a 61-second window, the first sits at 61 − 3 = 58.
        assertEquals(58f, records.getEntryForIndex(0).getX(), 0f);
    }
}
