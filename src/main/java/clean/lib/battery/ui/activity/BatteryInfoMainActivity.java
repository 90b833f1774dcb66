/*
 * Shows battery details: a charging header, an estimated-time view, an info grid and two charts
 * for current and temperature. onCreate finds the views, labels the charts, reads the design
 * capacity and, on a fresh start, stores the entry time. The BatteryInfoMainView methods then
 * write values into those views, using grid slot 0 for health, 1 for charge amount, 2 for
 * temperature and 3 for voltage. Closing is routed through an interstitial ad request whose
 * callbacks both call finishActivity.
 */
package clean.lib.battery.ui.activity;

import presenter.BasePresenter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.CommonUtils;
import ads.mediation.AdMarker;
import app.ui.BaseActivity2;
import batteryinfo.BatteryInfoMainView;
import app.util2.BatteryStatusReader;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.StringFormatter;
import app.core.CrashReporter;
import app.core.Logger2;
import mvp.RequiresPresenter;
import app.main.AppPrefs;

import clean.lib.battery.ui.presenter.BatteryInfoMainPresenter;
import clean.lib.battery.ui.view.BatteryChartCompositeView;
import clean.lib.battery.ui.view.BatteryEstimateView;
import clean.lib.battery.ui.view.BatteryInfoGridView;
import clean.lib.main.ui.view.FullSizeScrollView;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.Locale;

@RequiresPresenter(BatteryInfoMainPresenter.class)
public class BatteryInfoMainActivity extends BaseActivity2<BasePresenter>
        implements BatteryInfoMainView, AdMarker {
    public static final int defaultState;

    public FullSizeScrollView scrollView;
    public View chargingLayout;
    public ImageView chargingIcon;
    public TextView chargingText;
    public BatteryEstimateView estimateView;
    public BatteryInfoGridView infoGrid;
    public BatteryChartCompositeView currentChart;
    public BatteryChartCompositeView temperatureChart;

    /**
     * Design capacity in mAh, read once in onCreate; setChargePercent scales it by the percent,
     * and it stays 0 until onCreate has run.
     */
    public int batteryCapacity = 0;
    /**
     * Main-thread handler created in onCreate; showChargingState posts to it, so that method must
     * not run before onCreate.
     */
    public Handler uiHandler;

    static {
        defaultState = 0;
        String tag = Logger2.defaultTag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_battery_usage_main);

        uiHandler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(getResources().getString(R.string.title_battery_info));
        configure.setBackClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 8));
        configure.apply();

        batteryCapacity = BatteryStatusReader.readBatteryInfo(this).designCapacity;

        scrollView = findViewById(R.id.v_scroll);
        chargingLayout = findViewById(R.id.fl_charging);
        chargingIcon = findViewById(R.id.iv_charging_icon);
        chargingText = findViewById(R.id.tv_charging);
        estimateView = findViewById(R.id.v_battery_estimate);
        infoGrid = findViewById(R.id.v_battery_infos);

        currentChart = findViewById(R.id.v_chart_composite_1);
        currentChart.setSubject(getResources().getString(R.string.electric_current));
        currentChart.setLeftTitle(getResources().getString(R.string.real_time_current));
        currentChart.setRightTitle(getResources().getString(R.string.average_current));
        currentChart.setLeftUnit("mA");
        currentChart.setRightUnit("mA");
        currentChart.setLineChartContent(0);

        temperatureChart = findViewById(R.id.v_chart_composite_2);
        temperatureChart.setSubject(getResources().getString(R.string.battery_temperature));
        temperatureChart.setLeftTitle(getResources().getString(R.string.real_time_temperature));
        temperatureChart.setRightTitle(getResources().getString(R.string.average_temperature));

        int unit = AppPrefs.getTemperatureUnit(this);
        // Picks one of two temperature unit signs, the first when the stored unit is 1 and the
        // second for any other value, and uses it for both sides of the chart.
        String tempUnitText = unit == 1 ? "\u2103" : "\u2109";
        temperatureChart.setLeftUnit(tempUnitText);
        temperatureChart.setRightUnit(tempUnitText);
        temperatureChart.setLineChartContent(1);

        View recentAppsButton = findViewById(R.id.btn_recent_apps);
        recentAppsButton.setOnClickListener(new ActionClickListener4(this, 5));

        // Only a fresh launch records the entry time; a recreation with saved state, such as after
        // rotation, leaves the stored time unchanged.
        if (savedInstanceState == null) {
            long time = System.currentTimeMillis();
            SharedPreferences prefs = getSharedPreferences("battery_info", MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs == null ? null : prefs.edit();
            if (edit != null) {
                edit.putLong("last_entered_battery_info_time", time);
                edit.apply();
            }
        }
    }

    @Override
    public final void setChargePercent(float percent) {
        // The header shows the truncated percent, for example 42.7 as "42%".
        chargingText.setText(String.format("%d%%", (int) percent));
        // The percent is truncated to an int before the multiply; 42.7% of 4000 mAh gives 42 *
        // 4000 / 100 = 1680.
        int currentLevel = (int) percent * batteryCapacity / 100;
        String currentLevelString = String.valueOf(currentLevel);
        String content = String.format(Locale.US, "%s / %d mAh", currentLevel, batteryCapacity);
        SpannableString spannableString = new SpannableString(content);
        float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Converts 15 scaled pixels to whole pixels, rounding half up; with a scaledDensity of 2.0
        // the result is 30.
        int absoluteSize = (int) (15 * scale + 0.5f);
        // The span starts one past the number, so in "1680 / 4000 mAh" it covers "/ 4000 mAh" from
        // index 5 to the end, leaving the number at the view's own text size.
        spannableString.setSpan(new AbsoluteSizeSpan(absoluteSize), currentLevelString.length() + 1,
                content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Grid slot 1 holds the charge amount; its holder is read from the view's tag, and a
        // missing view is skipped.
        View itemView = (View) infoGrid.itemViews.get(1);
        if (itemView != null) {
            ((BatteryInfoGridView.ItemHolder) itemView.getTag()).statusView.setText(spannableString);
        }
    }

    @Override
    public final void refreshEstimate() {
        estimateView.getClass();
        throw null;
    }

    @Override
    public final void resetEstimatedTime() {
        BatteryEstimateView view = estimateView;
        // Resets both fields to "00".
        view.hourView.setText(String.format(Locale.US, "%02d", 0L));
        view.minuteView.setText(String.format(Locale.US, "%02d", 0L));
    }

    @Override
    public final void showEstimatedTime(long estimateTimeMills) {
        BatteryEstimateView view = estimateView;
        // Hours are whole hours and minutes are the leftover whole minutes, so 5,400,000 ms gives
        // "01" and "30". Seconds are dropped, and 100 hours or more print with three digits.
        view.hourView.setText(String.format(Locale.US, "%02d", estimateTimeMills / 3600000L));
        view.minuteView.setText(String.format(Locale.US, "%02d", estimateTimeMills % 3600000L / 60000L));
    }

    @Override
    public final void showChargingState(String chargingStatus, boolean onCharging) {
        // When charging, the page scrolls to the top and the status goes to a runnable posted 500
        // ms later on the main handler. When not charging, the icon is hidden and the estimate
        // view gets the status with false.
        if (onCharging) {
            scrollView.smoothScrollTo(0, 0);
            uiHandler.postDelayed(new androidx.profileinstaller.PmWuSOdO_2(3, (Object) this, (Object) chargingStatus),
                    500);
        } else {
            chargingIcon.setVisibility(View.GONE);
            estimateView.setChargingInfo(chargingStatus, false);
        }
    }

    @Override
    public final void showHealth(int health) {
        String healthText;
        // Maps BatteryManager health codes to fixed labels for grid slot 0.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthText = "GOOD";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthText = "COLD";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthText = "DEAD";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthText = "FAILURE";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthText = "OVERHEAT";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthText = "OVER VOLTAGE";
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                healthText = "UNKNOWN";
                break;
            // Any other code shows "UNDEFINED" and is reported to CrashReporter with the raw
            // value, and the screen carries on.
            default:
                healthText = "UNDEFINED";
                CrashReporter.getInstance().recordError(new IllegalArgumentException(
                        StringFormatter.concat("Unknown battery health state: ", health)));
        }

        infoGrid.setInfoValue(0, healthText);
    }

    @Override
    public final void showVoltage(int voltage) {
        // For example, 3850 becomes "3850 mV" in grid slot 3.
        String voltageText = String.format(Locale.US, "%d mV", voltage);
        infoGrid.setInfoValue(3, voltageText);
    }

    @Override
    public final void showTemperature(String temperature) {
        // The temperature arrives already formatted and goes into grid slot 2 unchanged.
        infoGrid.setInfoValue(2, temperature);
    }

    @Override
    public final void finish() {
        CommonUtils.showInterstitialAd(this, "I_BatteryInfo", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                int state = BatteryInfoMainActivity.defaultState;
                BatteryInfoMainActivity.this.finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                int state = BatteryInfoMainActivity.defaultState;
                BatteryInfoMainActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
