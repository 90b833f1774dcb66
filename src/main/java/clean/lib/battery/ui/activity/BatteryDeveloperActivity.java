/*
 * Builds a developer screen of battery debug switches backed by SharedPreferences. onCreate sets
 * up the title bar and the BatteryInfo instance, then buildItemList reads the stored flags and
 * fills the TorveTor list with toggle and operation items. toggleListener writes changes back, and
 * after the debugging switch flips it rebuilds the list so the charging and percent rows appear or
 * vanish. PercentDialogFragment builds a 0 to 100 number picker dialog seeded from its
 * "currentNumber" argument.
 */
package clean.lib.battery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import app.ui.BaseActivity2;
import app.battery.BatteryInfo;
import app.debug.DebugActionCallback;
import app.manager.listener.DialogClickDispatcher;
import handlers.ActionClickListener;
import app.core.Logger2;
import presenter.BasePresenter;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class BatteryDeveloperActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 logger = new Logger2("BatteryDeveloperActivity");

    /**
     * Set in onCreate before buildItemList runs; buildItemList reads its context, so calling
     * buildItemList before onCreate would dereference a null field.
     */
    public BatteryInfo batteryManager;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        final TitleBar titleBar = findViewById(R.id.title_bar);
        final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle("Battery");
        configure.setBackClickListener(new ActionClickListener(this, 5));
        configure.apply();

        batteryManager = BatteryInfo.getInstance(this);

        buildItemList();
    }

    /**
     * Each call creates a new adapter, so calling it again replaces the whole list with one built
     * from the current preference values. Item ids 0 and 1 are always present, while 2 and 3
     * appear only while "is_debugging_battery" is true.
     */
    public final void buildItemList() {
        final ArrayList loadList = new ArrayList<>();
        final SharedPreferences batteryInfoPrefs = getSharedPreferences("battery_info", 0);
        // A null preferences object counts as off, so the toggle starts unchecked.
        final boolean shouldLogMonitorInfo = batteryInfoPrefs != null
                && batteryInfoPrefs.getBoolean("log_monitor_info", false);
        final ThinkToggleItemView excTraceThinkToggle = new ThinkToggleItemView(this, 0,
                "Log Monitor Info", shouldLogMonitorInfo);
        excTraceThinkToggle.setToggleButtonClickListener(toggleListener);
        loadList.add(excTraceThinkToggle);

        final SharedPreferences batteryPrefs = getSharedPreferences("battery", 0);
        final boolean isDebugging = batteryPrefs != null && batteryPrefs.getBoolean("is_debugging_battery", false);
        final ThinkToggleItemView isDebuggingToggleItemView = new ThinkToggleItemView(this, 1,
                "Enable Debugging", isDebugging);

        isDebuggingToggleItemView.setToggleButtonClickListener(toggleListener);
        loadList.add(isDebuggingToggleItemView);

        final SharedPreferences debugPrefs = getSharedPreferences("battery", 0);
        // When this flag is false the list holds only the first two rows; turning debugging off
        // therefore removes the charging and percent rows on the next rebuild.
        if (debugPrefs != null && debugPrefs.getBoolean("is_debugging_battery", false)) {
            // Charging state is only honoured while battery debugging is enabled
            final Context context = batteryManager.context;
            final SharedPreferences managerPrefs = context.getSharedPreferences("battery", 0);
            SharedPreferences chargingPrefs;
            final boolean isDebuggingBatteryCharging;
            // The debugging flag is checked again through the BatteryInfo context, and the
            // charging value is read only if that check passes; otherwise the toggle shows as off.
            if (managerPrefs != null && managerPrefs.getBoolean("is_debugging_battery", false)
                    && (chargingPrefs = context.getSharedPreferences("battery", 0)) != null) {
                isDebuggingBatteryCharging = chargingPrefs.getBoolean("debug_battery_is_charging", false);
            } else {
                isDebuggingBatteryCharging = false;
            }
            final ThinkToggleItemView isDebuggingBatteryChargingToggleItemView = new ThinkToggleItemView(this, 2,
                    "Is Charging", isDebuggingBatteryCharging);
            isDebuggingBatteryChargingToggleItemView.setToggleButtonClickListener(toggleListener);
            loadList.add(isDebuggingBatteryChargingToggleItemView);

            final OperationItemView batteryPercentDebugItemView = new OperationItemView(this, 3,
                    "Battery Percent");
            final SharedPreferences percentPrefs = getSharedPreferences("battery", 0);
            // Shows the stored percent as text, or 20 when the key is unset or the preferences are
            // null.
            batteryPercentDebugItemView.setValue((percentPrefs != null
                    ? percentPrefs.getInt("debug_battery_percent", 20) : 20) + "");
            batteryPercentDebugItemView.setThinkItemClickListener(percentClickListener);
            loadList.add(batteryPercentDebugItemView);
        }

        // Setting a fresh adapter discards the rows from any earlier call.
        final TorveTor torveTor = findViewById(R.id.tl_main);
        final BaseListAdapter baseListAdapter = new BaseListAdapter(loadList);

        torveTor.setAdapter(baseListAdapter);
    }

    /**
     * Initialized as an instance field, so it exists before onCreate and buildItemList attach it
     * to the rows. The position passed in is the id given to the row at construction: 0 log
     * monitor, 1 debugging, 2 charging.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(final int position, final boolean isOn) {
            return true;
        }

        @Override
        public final void onItemToggled(final int position, final boolean isOn) {
            switch (position) {
                case 0: {
                    final SharedPreferences prefs =
                            BatteryDeveloperActivity.this.getSharedPreferences("battery_info", 0);
                    final SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        // Stores the new switch state directly from isOn.
                        editor.putBoolean("log_monitor_info", isOn);
                        editor.apply();
                    }
                    break;
                }
                case 1: {
                    final SharedPreferences prefs = BatteryDeveloperActivity.this.getSharedPreferences("battery", 0);
                    // Writes the inverse of the stored value rather than isOn; with false stored,
                    // true is written and the charging and percent rows are added on the rebuild.
                    final boolean isDebugging1 = prefs != null && prefs.getBoolean("is_debugging_battery", false);
                    final SharedPreferences editPrefs =
                            BatteryDeveloperActivity.this.getSharedPreferences("battery", 0);
                    final SharedPreferences.Editor editor = editPrefs == null ? null : editPrefs.edit();
                    if (editor != null) {
                        editor.putBoolean("is_debugging_battery", !isDebugging1);
                        editor.apply();
                    }
                    // apply updates the in-memory preferences at once, so the rebuild already sees
                    // the new debugging value.
                    buildItemList();
                    break;
                }
                case 2: {
                    final SharedPreferences prefs = BatteryDeveloperActivity.this.getSharedPreferences("battery", 0);
                    // Also flips the stored value instead of using isOn, and no rebuild follows
                    // because no row's presence depends on this flag.
                    final boolean isCharging = prefs != null && prefs.getBoolean("debug_battery_is_charging", false);
                    final SharedPreferences editPrefs =
                            BatteryDeveloperActivity.this.getSharedPreferences("battery", 0);
                    final SharedPreferences.Editor editor = editPrefs == null ? null : editPrefs.edit();
                    if (editor != null) {
                        editor.putBoolean("debug_battery_is_charging", !isCharging);
                        editor.apply();
                    }
                    break;
                }
                default:
                    // DO NOTHING
                    break;
            }
        }
    };

    /**
     * Dialog for choosing a battery percent; its arguments supply the starting value under
     * "currentNumber".
     */
    public static class PercentDialogFragment extends BaseDialogFragment.ThinkDialogFragment<BatteryDeveloperActivity> {

        public static final int defaultIndex = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final Bundle args = getArguments();

            // Without an attached activity or arguments it returns the plain dialog from
            // createAlertDialog instead of the picker.
            if (getActivity() == null || args == null) {
                return createAlertDialog();
            }

            final FrameLayout frameLayout = new FrameLayout(getActivity());

            final NumberPicker numberPicker = new NumberPicker(getActivity());
            // The range is 0 to 100 with wrapping off, so scrolling stops at both ends and an
            // out-of-range start value is clamped.
            numberPicker.setMaxValue(100);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);
            // A missing "currentNumber" key yields 0.
            numberPicker.setValue(args.getInt("currentNumber"));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);

            final BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());
            dialogBuilder.title = "Set Battery Percent";
            dialogBuilder.customView = frameLayout;
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            // The save button's dispatcher receives this fragment and the picker itself; cancel
            // has no listener.
            dialogBuilder.setPositiveButton(R.string.save, new DialogClickDispatcher(1, this, numberPicker));
            return dialogBuilder.create();
        }
    }

    /**
     * Also an instance field, built at construction with this activity and id 3, the same id as
     * the percent row it is attached to in buildItemList.
     */
    public final DebugActionCallback percentClickListener = new DebugActionCallback(this, 3);
}
