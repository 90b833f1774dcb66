package clean.lib.battery.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import events.BatteryPercentChangedEvent;
import events.BatteryChargeEvent;
import events.BatteryChargingEvent;
import events.BatteryLifeEvent;
import events.BatteryInfoUpdateEvent;

import java.util.Random;

import app.core.Logger2;

import app.battery.BatteryInfo;

import batteryinfo.BatteryInfoMainView;

import mvp.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter2;

/**
 * Presenter for the battery info screen. It fills a BatteryInfoMainView with percent, charging state,
 * health, technology and voltage, then keeps it current through EventBus events while started.
 */
public class BatteryInfoMainPresenter extends BasePresenter2 {

    public static final Logger2 log = new Logger2("BatteryInfoMainPresenter");
    public BatteryInfo batteryHelper;

    @Override
    public final void attachView(BaseView view) {
        // The view must be a BatteryInfoMainView, or this cast throws. onStart uses batteryHelper
        // without a null check, so attachView has to run first.
        batteryHelper = BatteryInfo.getInstance(((BatteryInfoMainView) view).getContext());
    }

    @Override
    public final void onStart() {
        BatteryInfoMainView view = (BatteryInfoMainView) this.view;
        // With no view attached, onStart returns before registering, so no events arrive until a
        // later start that has a view.
        if (view == null) {
            return;
        }
        //set battery percent
        Context context = batteryHelper.context;
        SharedPreferences preferences = context.getSharedPreferences("battery", 0);
        // Debug values are used only when the "battery" preferences flag is set. Otherwise percent
        // and charging come from the sticky battery intent.
        boolean isDebuggingBattery = preferences != null && preferences.getBoolean("is_debugging_battery", false);
        Intent batteryIntent = batteryHelper.getBatteryIntent();
        // The int preference widens to float. It falls back to 20 when debugging is on but no
        // percent is stored.
        float percent = isDebuggingBattery ? preferences.getInt("debug_battery_percent", 20)
                : batteryIntent == null ? 0 : batteryIntent.getIntExtra("level", 0) * 100f / batteryIntent.getIntExtra("scale", 100);
        view.setChargePercent(percent);
        //set is charging and source
        boolean isCharging = isDebuggingBattery ? preferences.getBoolean("debug_battery_is_charging", false)
                : batteryIntent != null && batteryIntent.getIntExtra("status", -1) == 2;
        String source = batteryHelper.getChargingSource();
        // A null source leaves the charging row untouched, even if the charging flag differs.
        if (source != null) {
            view.showChargingState(source, isCharging);
        }
        //set time to full
        if (isCharging) {
            long howLongToBeFull = (long) ((0.9 - new Random().nextFloat() * 0.1) * batteryHelper.getChargeTimeRemaining());
            view.showEstimatedTime(howLongToBeFull);
        } else {
            view.resetEstimatedTime();
        }
        //set health
        Intent healthIntent = batteryHelper.getBatteryIntent();
        // -1 marks a missing intent or extra, and only positive values reach the view. The same
        // rule covers voltage, and technology needs non-null.
        int health = healthIntent == null ? -1 : healthIntent.getIntExtra("health", -1);
        if (health > 0) {
            view.showHealth(health);
        }
        Intent technologyIntent = batteryHelper.getBatteryIntent();
        String technology = technologyIntent == null ? null : technologyIntent.getStringExtra("technology");
        if (technology != null) {
            view.showTemperature(technology);
        }
        Intent voltageIntent = batteryHelper.getBatteryIntent();
        int voltage = voltageIntent == null ? -1 : voltageIntent.getIntExtra("voltage", -1);
        if (voltage > 0) {
            view.showVoltage(voltage);
        }
        // Registering last means no handler runs before the initial values are pushed. The
        // isRegistered check keeps a second onStart from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // This undoes the registration from onStart. It is skipped when onStart returned early for
        // a null view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onDestroy() {

    }

    /**
     * Handlers run on the main thread because they touch views. Each one returns without effect
     * once the view is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeEvent event) {
        long batteryLife = 0;
        log.debug("==> onBatteryLifeChangedEvent, batteryLife: " + batteryLife);
        BatteryInfoMainView view = (BatteryInfoMainView) this.view;
        if (view == null) {
            return;
        }
        view.resetEstimatedTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryInfoUpdateEvent(BatteryInfoUpdateEvent event) {
        log.debug("==> onBatteryInfoUpdateEvent");
        BatteryInfoMainView view = (BatteryInfoMainView) this.view;
        if (view == null) {
            return;
        }

        Context context = batteryHelper.context;
        SharedPreferences preferences = context.getSharedPreferences("battery", 0);
        if (preferences != null && preferences.getBoolean("is_debugging_battery", false)) {
            // the debug percent is read but not used
            preferences.getInt("debug_battery_percent", 20);
        }

        view.refreshEstimate();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingEvent event) {
        // The event carries no value, so the state is read from the sticky battery intent.
        Intent batteryIntent = batteryHelper.getBatteryIntent();
        boolean isCharging = batteryIntent != null && batteryIntent.getIntExtra("status", -1) == 2;
        log.debug("==> onBatteryChargingChangedEvent, isCharging: " + isCharging);
        BatteryInfoMainView view = (BatteryInfoMainView) this.view;
        if (view == null) {
            return;
        }
        String source = batteryHelper.getChargingSource();
        if (source != null) {
            view.showChargingState(source, isCharging);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeEvent event) {
        // The event carries no value, so the time to full is Android's estimate, as in onStart.
        long howLongToBeFull = batteryHelper.getChargeTimeRemaining();
        log.debug("==> onBatteryChargeChangedEvent, howLongToBeFull: " + howLongToBeFull);
        BatteryInfoMainView view = (BatteryInfoMainView) this.view;
        if (view == null) {
            return;
        }
        view.showEstimatedTime(howLongToBeFull);
    }

     @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryPercentChangedEvent event) {
        // The event carries no value, so the new level is read from the sticky battery intent.
        Intent batteryIntent = batteryHelper.getBatteryIntent();
        float percent = batteryIntent == null ? 0 : batteryIntent.getIntExtra("level", 0) * 100f / batteryIntent.getIntExtra("scale", 100);
        log.debug("==> onBatteryPercentChangedEvent, percent: " + percent);
        BatteryInfoMainView view = (BatteryInfoMainView) this.view;
        if (view == null) {
            return;
        }
        view.setChargePercent(percent);
    }
}
