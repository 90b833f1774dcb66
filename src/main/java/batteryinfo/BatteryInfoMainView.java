/*
 * Contract the presenter fills one reading at a time; refreshEstimate, resetEstimatedTime and
 * showEstimatedTime manage the time-to-full text, and the rest set single values.
 */
package batteryinfo;

import mvp.BaseView;

/**
 * The battery info screen as its presenter fills it: level, charging state and source, time to
 * full, health, battery type and voltage.
 */
public interface BatteryInfoMainView extends BaseView {
    void setChargePercent(float percent);

    void refreshEstimate();

    void resetEstimatedTime();

    void showEstimatedTime(long estimateTimeMills);

    void showChargingState(String chargingStatus, boolean onCharging);

    void showHealth(int health);

    void showVoltage(int voltage);

    void showTemperature(String temperature);
}
