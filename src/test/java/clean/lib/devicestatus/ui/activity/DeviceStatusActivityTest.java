/*
 * Tests the device status screen under Robolectric, with memory, battery, sensor and storage
 * readings faked before the screen opens. Each test opens it through `open()`, which routes the
 * feature jump and idles the main looper so that values posted by the status timer reach the
 * views. The `@Before` method resets the shared memory reader and sets the memory info. The
 * `@After` method tears the screen down so its timer thread does not outlive the test. The `rows`
 * helper flattens a card into "name: value" strings, so assertions can compare whole cards by row
 * index.
 */
package clean.lib.devicestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import clean.lib.common.ScreenDriver;
import clean.lib.devicestatus.ui.view.InfoCard;
import clean.lib.screencheck.ui.activity.ScreenCheckActivity;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;
import sysinfo.MemoryHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusActivityTest {
    /**
     * Set by `open()` so `closeScreen` can destroy the screen; it stays null in a test that never
     * opens one, which is why the teardown checks it.
     */
    private ActivityController<DeviceStatusActivity> controller;

    /** The device's memory: 4 GB, 1 GB of it free. The memory reader is shared by the process. */
    @Before
    public void memory() {
        // Dropping the shared instance makes the reader read the shadow memory info set below, not
        // figures cached by an earlier test in the same process.
        MemoryHelper.instance = null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes (4 GB) and 1L << 30 is 1 GB free, so the RAM line later
        // reads 3.0 GB used of 4.0 GB.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /** Opens the screen as the router does and shows it, so the views run what the status timer posts. */
    private DeviceStatusActivity open() {
        // `setup()` drives the screen through create, start, resume and visible, using the same
        // intent the router builds for the "device_status" key.
        controller = Robolectric.buildActivity(DeviceStatusActivity.class, FeatureJumps.route("device_status")).setup();
        // Runs main-looper work due within the next second, so the timer's first posted update has
        // landed before assertions read the views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    /** The screen's status timer runs on its own thread until the screen is destroyed. */
    @After
    public void closeScreen() {
        if (controller != null) {
            // Destroying the screen is what ends its status timer thread; the pause and stop
            // before it follow the normal lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    /** A card's rows: name and value. */
    private static List<String> rows(InfoCard card) {
        List<String> rows = new ArrayList<>();
        // Rows are read in container order, so an index into the returned list is the row's
        // position on the card.
        for (int i = 0; i < card.mItemsContainer.getChildCount(); i++) {
            View row = card.mItemsContainer.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_key)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_value)).getText());
        }
        return rows;
    }

    @Test
    public void theDeviceStatusJumpShowsTheDeviceAndItsScreenCardOpensTheScreenCheck() throws Exception {
        DeviceStatusActivity activity = open();
        assertEquals(Build.BRAND + " " + Build.MODEL, ((TextView) activity.findViewById(R.id.tv_device)).getText().toString());

        ((InfoCard) activity.findViewById(R.id.ic_screen)).actionButton.performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenCheckActivity.class.getName(), check.getComponent().getClassName());

        // The screen check: a palette colour fills the background.
        ScreenCheckActivity screen = FeatureJumps.start(check);
        // The label gives the screen's size in pixels (Robolectric's default screen).
        assertEquals("320 px \u00d7 470 px", ((TextView) screen.findViewById(R.id.tv_pixel)).getText().toString());
        ViewGroup palette = screen.findViewById(R.id.v_palette);
        // The third palette entry (index 2) is the one expected to paint the background blue.
        palette.getChildAt(2).performClick();
        assertEquals(screen.getColor(R.color.blue), ((ColorDrawable) screen.backgroundView.getBackground()).getColor());
    }

    @Test
    public void aBatteryBelowFreezingShowsItsTemperatureInDegrees() throws Exception {
        // A sticky broadcast is returned as soon as the screen registers for battery changes. The
        // temperature extra is in tenths of a degree, so -50 becomes -5 ℃.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, -50).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        DeviceStatusActivity activity = open();
        // Row 7 is the last battery row (technology); once it ends with "Li-ion", the broadcast's
        // values have been written to the card.
        ScreenDriver.waitFor(() -> rows(activity.batteryCard).get(7).endsWith("Li-ion"));
        // Index 4 is the temperature row. It shows the negative value with its sign, not clamped
        // to zero.
        assertEquals("Temperature: -5 \u2103", rows(activity.batteryCard).get(4));
    }

    @Test
    public void theBatteryCardShowsTheBatteryBroadcastAndTheSensorCardTheDevicesSensors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // Only a gyroscope is registered, so every other sensor row, such as the accelerometer at
        // index 0, reads as not supported.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        // Internal storage: 64 GB of 4 KB blocks, 48 GB of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 12 << 20, 12 << 20);

        DeviceStatusActivity activity = open();
        ScreenDriver.waitFor(() -> rows(activity.batteryCard).get(7).endsWith("Li-ion"));
        // The charge in mAh is the level's share of the design capacity (1000 mAh here).
        assertEquals(Arrays.asList("Health status: Overheat", "Current capacity: 500 mAh", "Total capacity: 1000 mAh",
                "Voltage: 4.1 V", "Temperature: 30 \u2103", "Battery status: Charging", "Charging status: Charging",
                "Battery technology: Li-ion"), rows(activity.batteryCard));
        List<String> sensors = rows(activity.findViewById(R.id.ic_sensors));
        assertEquals("Gyroscope sensor: Supported", sensors.get(3));
        assertEquals("Accelerometer sensor: Not supported", sensors.get(0));
        // The status lines and the storage row read as plain labels with used of total.
        assertEquals("RAM: 3.0 GB / 4.0 GB", activity.ramInfoText.getText().toString());
        // The storage line and the first storage row both give the used 16 GB of 64 GB from the
        // StatFs figures above.
        assertEquals("Storage: 16.0 GB / 64.0 GB", activity.segmentControl.getText().toString());
        assertEquals("Internal storage: 16.0 GB / 64.0 GB", rows(activity.findViewById(R.id.ic_storage)).get(0));
        // The CPU line gives the temperature (this host's sensor, or the battery's), after the usage where it is read.
        assertTrue(activity.cpuInfoText.getText().toString(), activity.cpuInfoText.getText().toString().matches("CPU: (\\d+% / )?-?\\d+[\u2103\u2109]"));
        // The core count is whatever the JVM running the test reports, so this row is
        // host-dependent by design.
        assertEquals("CPU cores: " + Runtime.getRuntime().availableProcessors(), rows(activity.findViewById(R.id.ic_cpu)).get(2));
    }
}
