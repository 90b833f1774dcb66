package clean.lib.battery.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoMainActivityTest {

    @Test
    public void theBatteryInfoJumpShowsTheChargeOfTheBatteryBroadcast() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        BatteryInfoMainActivity activity = FeatureJumps.open("battery_info");
        assertEquals("64%", ((TextView) activity.findViewById(R.id.tv_charging)).getText().toString());
    }
}
