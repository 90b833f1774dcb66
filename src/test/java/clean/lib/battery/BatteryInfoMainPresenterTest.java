/*
 * Tests of BatteryInfoMainPresenter that check, in order, what it passes to its view. A sticky
 * ACTION_BATTERY_CHANGED intent is broadcast before the presenter starts, so it is the current
 * battery state when onStart runs. ScreenRecord turns each view call into a string, and the tests
 * assert on its position or presence. start runs takeView, onStart and onStop on one intent.
 * startThenPost replaces the sticky intent after onStart and posts an EventBus event before
 * onStop, so the reaction to that event is the last recorded entry.
 */
package clean.lib.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import batteryinfo.BatteryInfoMainView;
import clean.lib.battery.ui.presenter.BatteryInfoMainPresenter;
import events.BatteryChargeEvent;
import events.BatteryChargingEvent;
import events.BatteryPercentChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoMainPresenterTest {

    /** Records what the presenter shows, in order. */
    static final class ScreenRecord implements BatteryInfoMainView {
        /**
         * Entries look like "percent 74", "charging USB true" or "time 1800000", appended in call
         * order.
         */
        final List<String> shown = new ArrayList<>();

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        /**
         * The cast truncates, so a percent of 74.9 would record as "percent 74".
         */
        @Override public void setChargePercent(float percent) { shown.add("percent " + (int) percent); }
        @Override public void refreshEstimate() { shown.add("refresh"); }
        @Override public void resetEstimatedTime() { shown.add("reset"); }
        @Override public void showEstimatedTime(long ms) { shown.add("time " + ms); }
        @Override public void showChargingState(String source, boolean charging) { shown.add("charging " + source + " " + charging); }
        @Override public void showHealth(int health) { shown.add("health " + health); }
        @Override public void showVoltage(int voltage) { shown.add("voltage " + voltage); }
        @Override public void showTemperature(String type) { shown.add("type " + type); }
    }

    private static ScreenRecord start(Intent battery) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(battery);
        BatteryInfoMainPresenter presenter = new BatteryInfoMainPresenter();
        ScreenRecord screen = new ScreenRecord();
        presenter.takeView(screen);
        // onStop follows onStart directly, so every entry start returns comes from onStart alone.
        presenter.onStart();
        presenter.onStop();
        return screen;
    }

    /** Starts the screen on one sticky battery intent, then posts the event with the next one. */
    private static ScreenRecord startThenPost(Intent battery, Intent next, Object event) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(battery);
        BatteryInfoMainPresenter presenter = new BatteryInfoMainPresenter();
        ScreenRecord screen = new ScreenRecord();
        presenter.takeView(screen);
        presenter.onStart();
        // A second sticky broadcast replaces the first, so any battery read made while handling
        // the event sees these new values.
        context.sendStickyBroadcast(next);
        // Posted between onStart and onStop; the tests check the last entry, so the presenter must
        // handle the event while started.
        EventBus.getDefault().post(event);
        presenter.onStop();
        return screen;
    }

    @Test
    public void showsTheLevelAndStateOfTheStickyBatteryIntent() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
        List<String> shown = start(battery).shown;
        // Level 37 on a scale of 50 gives 37 / 50 = 74 percent, the first thing shown.
        assertEquals("percent 74", shown.get(0));
        // Charging status with USB plugged is shown second, as source "USB" and charging true.
        assertEquals("charging USB true", shown.get(1));
        assertTrue(shown.toString(), shown.contains("health " + BatteryManager.BATTERY_HEALTH_GOOD));
        assertTrue(shown.contains("type Li-ion"));
        assertTrue(shown.contains("voltage 4100"));
    }

    @Test
    public void onBatteryTheEstimateIsReset() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        List<String> shown = start(battery).shown;
        assertEquals("percent 90", shown.get(0));
        // Plugged 0 is shown as the source "On Battery", not charging.
        assertEquals("charging On Battery false", shown.get(1));
        // When not charging, the third call resets the estimate instead of showing a time.
        assertEquals("reset", shown.get(2));
    }

    @Test
    public void aPercentChangeShowsTheNewLevel() {
        ScreenRecord screen = startThenPost(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100),
                new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, 41).putExtra(BatteryManager.EXTRA_SCALE, 100),
                new BatteryPercentChangedEvent());
        // After the event the presenter reads the replaced intent, 41 of 100, and shows it last.
        assertEquals("percent 41", screen.shown.get(screen.shown.size() - 1));
    }

    @Test
    public void pluggingInShowsCharging() {
        ScreenRecord screen = startThenPost(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                        .putExtra(BatteryManager.EXTRA_PLUGGED, 0),
                new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                        .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC),
                new BatteryChargingEvent());
        // The charging status and AC plug of the replaced intent are shown last.
        assertEquals("charging AC true", screen.shown.get(screen.shown.size() - 1));
    }

    @Test
    public void whileChargingTheTimeToFullIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        // Android's charge time remaining is set to 7,200,000 ms, two hours.
        shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(7200000L);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        // The third entry follows "percent" and "charging", and its number is parsed after the
        // "time " prefix.
        String time = start(battery).shown.get(2);
        long ms = Long.parseLong(time.substring("time ".length()));
        // The screen shows 80 to 90 percent of Android's estimate.
        assertTrue(time, ms >= 5760000L && ms <= 6480000L);
    }

    @Test
    public void aChargeChangeShowsTheNewTimeToFull() {
        Context context = RuntimeEnvironment.getApplication();
        // 1,800,000 ms is thirty minutes; after a charge event the last entry shows this value
        // exactly, unlike the 80 to 90 percent range shown at start.
        shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(1800000L);
        Intent charging = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // The same intent is used before and after, so only the event itself changes what is
        // shown.
        ScreenRecord screen = startThenPost(charging, charging, new BatteryChargeEvent());
        assertEquals("time 1800000", screen.shown.get(screen.shown.size() - 1));
    }
}
