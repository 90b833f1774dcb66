/*
 * Builds a developer settings screen made of four lists: infos, common, app and features. Rows
 * read their state from the "main", "app_remote_config" and "notification_clean" preference files.
 * Operation rows all report clicks to itemClickListener. Toggle rows all report to
 * toggleClickListener, which switches on the row id, writes the new value back to preferences and,
 * for the remote-config toggles, ends the process after writing. The nested dialog fragments edit
 * the install time, the user random number and the fake region, and are bound to this activity
 * type.
 */
package clean.lib.main.ui.activity.developer;

import app.main.AppPrefs;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.core.Logger2;
import app.debug.DebugActionCallback;
import app.clean.ui.ActionClickListener;
import app.clean.ui.DialogClickHandler;
import app.dialog.OkListener;
import app.dialog.SaveListener;
import presenter.BasePresenter;
import app.ui.BaseActivity2;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigController;
import app.torvetor.BaseListAdapter;
import app.torvetor.KeyValueItemView;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import com.velvotra.core.AdManager;
import com.velvotra.core.AdMediation;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import clean.lib.application.ApplicationDelegateManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeveloperActivity extends BaseActivity2<BasePresenter> {

    public static final int DEFAULT_CODE = 0;

    /**
     * One shared click handler for every OperationItemView on all four lists; rows differ only by
     * the id and title passed to their constructors.
     */
    public final DebugActionCallback itemClickListener = new DebugActionCallback(this, 5);
    /**
     * One shared toggle handler for every ThinkToggleItemView; the ids in its checks must match
     * the ids given when the rows are built in the load methods, or a toggle changes nothing.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleClickListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int itemId, boolean isOn) {
            // Vetoes the switch for item 102 when isOn is false and opens the fake-region dialog
            // instead, so the dialog decides whether a region is set; every other id and state is
            // allowed through.
            if (itemId == 102 && !isOn) {
                new FakeRegionDialogFragment().show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                return false;
            }

            return true;
        }

        @Override
        public final void onItemToggled(int itemId, boolean isOn) {
            SharedPreferences sp;
            SharedPreferences.Editor editor;
            // Ids with no case (none are listed for the features or operation rows) fall through
            // the switch and change nothing.
            switch (itemId) {
                case 9: {
                    // Writes the force-refresh flag into the remote-config file, the same key
                    // loadInfoList reads to draw this toggle.
                    sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("force_refresh_enabled", isOn);
                        editor.apply();
                    }

                    // Flush the pending write before the process is killed
                    SharedPreferences configSP = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = configSP == null ? null : configSP.edit();
                    if (editor != null) {
                        editor.commit();
                    }

                    // Ending the process means the activity never redraws this list; the stored
                    // value is only seen on the next start.
                    Process.killProcess(Process.myPid());
                    break;
                }
                case 101:
                    // Persists the debug flag in "main"; loadCommonList reads its initial state
                    // through AppPrefs.isDebugEnabled instead of this key directly.
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("debug_enabled", isOn);
                        editor.apply();
                    }

                    // Level 1 when enabled and level 6 when disabled, so turning the flag off
                    // raises the logging threshold again.
                    if (isOn) {
                        Logger2.setLogLevel(1);
                    } else {
                        Logger2.setLogLevel(6);
                    }

                    // The ad manager's consent field and the SDK test mode both mirror the toggle;
                    // test mode is skipped when no SDK settings object exists yet.
                    AdManager adManager = AdManager.getInstance();
                    adManager.gdprConsent = isOn;
                    AdMediation adSdkSettings = adManager.adSdkSettings;
                    if (adSdkSettings != null) {
                        adSdkSettings.setTestMode(isOn);
                    }
                    break;
                case 102:
                    // Only the off state is handled here; setting a region goes through
                    // FakeRegionDialogFragment.
                    if (!isOn) {
                        SharedPreferences sp2 = getSharedPreferences("main", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sp2 == null ? null : sp2.edit();
                        if (editor2 != null) {
                            // Putting a null string removes the key, so loadCommonList then reads
                            // null and draws the toggle as off.
                            editor2.putString("fake_region", null);
                            editor2.apply();
                        }

                        // Rebuilds the whole common list so the region comment under item 102 is
                        // read again after the change.
                        loadCommonList();
                    }
                    break;
                // Ids 104, 202, 208 and 210 only store a boolean in "main"; nothing else on this
                // screen reacts to them until their lists are rebuilt.
                case 104:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("use_staging_server", isOn);
                        editor.apply();
                    }
                    break;
                case 202:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("always_optimize_enabled", isOn);
                        editor.apply();
                    }
                    break;
                case 208:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("always_add_shortcut_enabled", isOn);
                        editor.apply();
                    }
                    break;
                case 210:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("is_toast_perform_sync_enabled", isOn);
                        editor.apply();
                    }
                    break;
                // Same sequence as case 9 but for the "test_enabled" key that loadInfoList reads
                // for item 7.
                case 7: {
                    SharedPreferences sp2 = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sp2 == null ? null : sp2.edit();
                    if (editor2 != null) {
                        editor2.putBoolean("test_enabled", isOn);
                        editor2.apply();
                    }

                    // Flush the pending write before the process is killed
                    SharedPreferences configSP = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = configSP == null ? null : configSP.edit();
                    if (editor != null) {
                        editor.commit();
                    }

                    Process.killProcess(Process.myPid());
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);

        TitleBar.TitleBarConfigure tbc = titleBar.getConfigure();
        tbc.setTitle("Developer");
        // The back action is delegated to ActionClickListener with code 17.
        tbc.setBackClickListener(new ActionClickListener(this, 17));
        tbc.apply();

        loadInfoList();
        loadCommonList();
        loadAppList();

        // The features list has only operation rows, ids 301 to 315, and no stored state, so it is
        // built here rather than in a reloadable method.
        ArrayList<ThinkItemView> items = new ArrayList<ThinkItemView>();
        ThinkItemView item = new OperationItemView(this, 311, "Antivirus");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 312, "WhatsApp");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 301, "App Lock");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 303, "Similar Photos");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 306, "Junk Clean");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 313, "Battery");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 314, "Notification Reminder");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 315, "News");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        ((TorveTor) findViewById(R.id.tlv_features)).setAdapter(new BaseListAdapter(items));
    }

    /**
     * Reads preferences again for every row rather than reusing one handle, and every missing
     * value falls back to a default, so the list can always be built on a fresh install.
     */
    public final void loadAppList() {
        ArrayList<ThinkItemView> items = new ArrayList<>();

        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing preference file or key counts as off.
        boolean alwaysOptimizeEnabled = sp != null && sp.getBoolean("always_optimize_enabled", false);
        ThinkToggleItemView alwaysOptimizeToggleItemView = new ThinkToggleItemView(this, 202, "Always Do Optimize", alwaysOptimizeEnabled);
        alwaysOptimizeToggleItemView.setToggleButtonClickListener(toggleClickListener);
        items.add(alwaysOptimizeToggleItemView);

        OperationItemView item = new OperationItemView(this, 206, "Clear Cleaned Size Sum");
        sp = getSharedPreferences("main", MODE_PRIVATE);
        // Missing sum shows as a size of 0 formatted by StringUtils.formatSize.
        long te = sp == null ? 0L : sp.getLong("saved_space_sum", 0L);
        item.setValue(StringUtils.formatSize(1, te));
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 207, "Enable NC Debug");
        sp = getSharedPreferences("notification_clean", MODE_PRIVATE);
        // Shown as the text "true" or "false"; this row is an operation, not a toggle, so the
        // value only changes when the list is rebuilt.
        item.setValue(String.valueOf(sp != null && sp.getBoolean("nc_debug_enabled", false)));
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        sp = getSharedPreferences("main", MODE_PRIVATE);
        boolean alwaysAddShortcutEnabled = sp != null && sp.getBoolean("always_add_shortcut_enabled", false);
        alwaysOptimizeToggleItemView = new ThinkToggleItemView(this, 208, "Always Add Shortcut", alwaysAddShortcutEnabled);
        alwaysOptimizeToggleItemView.setToggleButtonClickListener(toggleClickListener);
        items.add(alwaysOptimizeToggleItemView);

        boolean debuggable = AppUtils.isDebuggable();
        sp = getSharedPreferences("main", MODE_PRIVATE);
        // When the key was never written, the toggle starts at AppUtils.isDebuggable(); once
        // toggled, the stored value wins.
        debuggable = sp == null ? debuggable : sp.getBoolean("is_toast_perform_sync_enabled", debuggable);
        alwaysOptimizeToggleItemView = new ThinkToggleItemView(this, 210, "Toast when Account Sync", debuggable);
        alwaysOptimizeToggleItemView.setToggleButtonClickListener(toggleClickListener);
        items.add(alwaysOptimizeToggleItemView);
        BaseListAdapter adapter = new BaseListAdapter(items);

        ((TorveTor) findViewById(R.id.tlv_app)).setAdapter(adapter);
    }

    /**
     * Called from onCreate and again after the fake region is cleared; every call reads current
     * preferences and replaces the adapter on tlv_common.
     */
    public final void loadCommonList() {
        ArrayList<ThinkItemView> items = new ArrayList<>();

        boolean debugEnabled = AppPrefs.isDebugEnabled(this);
        ThinkToggleItemView toggleItem = new ThinkToggleItemView(this, 101, "Enable Debug Log", debugEnabled);
        toggleItem.setToggleButtonClickListener(toggleClickListener);
        items.add(toggleItem);

        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        String fakeRegion = sp == null ? null : sp.getString("fake_region", null);
        // On whenever a non-empty region string is stored; an empty string counts as off, the same
        // as a missing key.
        toggleItem = new ThinkToggleItemView(this, 102, "Use Fake Region", !TextUtils.isEmpty(fakeRegion));
        // The comment line shows AppUtils.getRegion for this context, not the raw stored string.
        toggleItem.setComment(AppUtils.getRegion(this));
        toggleItem.setToggleButtonClickListener(toggleClickListener);
        items.add(toggleItem);

        ThinkItemView item = new OperationItemView(this, 310, "License");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 103, "Clear Glide Cache");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        sp = getSharedPreferences("main", MODE_PRIVATE);
        boolean useStagingEnabled = sp != null && sp.getBoolean("use_staging_server", false);
        toggleItem = new ThinkToggleItemView(this, 104, "Use Staging Server", useStagingEnabled);
        toggleItem.setToggleButtonClickListener(toggleClickListener);
        items.add(toggleItem);

        item = new OperationItemView(this, 105, "Make a Crash");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 106, "Permissions");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 107, "Push Notifications");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 108, "Ads");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        ((TorveTor) findViewById(R.id.tlv_common)).setAdapter(new BaseListAdapter(items));
    }

    /**
     * Builds the info rows: build and install times, user random number, misc infos and the
     * remote-config rows 7, 8 and 9.
     */
    public final void loadInfoList() {
        ArrayList<ThinkItemView> items = new ArrayList<>();

        // SimpleDateFormat uses the device's default time zone, so the same build timestamp reads
        // differently across zones; Locale.US keeps the digits ASCII.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long buildTime = ApplicationDelegateManager.instance.config.buildTime;
        String buildTimeStr = sdf.format(new Date(buildTime));
        KeyValueItemView kvItem = new KeyValueItemView(this, "Build Time", buildTimeStr);
        items.add(kvItem);

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing install time becomes 0, which formats as the epoch instant rather than as an
        // empty value.
        buildTime = sp == null ? 0L : sp.getLong("install_time", 0L);
        OperationItemView item = new OperationItemView(this, 1, "Install Time");
        item.setValue(sdf.format(new Date(buildTime)));
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 2, "User Random Number");
        sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing number shows as -1, outside the 0 to 99 range the picker dialog offers.
        item.setValue(String.valueOf(sp == null ? -1 : sp.getInt("user_random_number", -1)));
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        item = new OperationItemView(this, 3, "Misc Infos");
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        RemoteConfig.getInstance().getClass();
        sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
        boolean remoteConfigEnabled = sp != null && sp.getBoolean("test_enabled", false);
        ThinkToggleItemView remoteConfigItemView = new ThinkToggleItemView(this, 7, "Enable Remote Config Test", remoteConfigEnabled);
        remoteConfigItemView.setToggleButtonClickListener(toggleClickListener);
        items.add(remoteConfigItemView);

        item = new OperationItemView(this, 8, "Remote Config Version ID");
        RemoteConfigController controller = RemoteConfig.getInstance();
        String versionId;
        // Reads the version id only once the controller reports ready; before that the row shows
        // the text "null" through String.valueOf.
        if (!controller.ready) {
            RemoteConfigController.logger.debug("getVersionId. RemoteConfigController is not ready, return default");
            versionId = null;
        } else {
            versionId = controller.placeholderProvider.getVersionId();
        }
        item.setValue(String.valueOf(versionId));
        item.setThinkItemClickListener(itemClickListener);
        items.add(item);

        RemoteConfig.getInstance().getClass();
        sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
        boolean remoteConfigForceRefreshEnabled = sp != null && sp.getBoolean("force_refresh_enabled", false);
        remoteConfigItemView = new ThinkToggleItemView(this, 9, "Remote Config Force Refresh", remoteConfigForceRefreshEnabled);
        remoteConfigItemView.setToggleButtonClickListener(toggleClickListener);
        items.add(remoteConfigItemView);

        ((TorveTor) findViewById(R.id.tlv_infos)).setAdapter(new BaseListAdapter(items));
    }

    /**
     * Offers two choices with ids 0 and 1; the click is handed to DialogClickHandler with code 6,
     * which receives this fragment.
     */
    public static class ChangeInstallTimeDialogFragment extends BaseDialogFragment.ThinkDialogFragment<DeveloperActivity> {

        public static final int DEFAULT_CODE = 0;

        @Override
        public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<BaseDialogFragment.ListItem> items = new ArrayList<BaseDialogFragment.ListItem>();
            items.add(new BaseDialogFragment.ListItem(0, "Reset to Show Ads"));
            items.add(new BaseDialogFragment.ListItem(1, "Set to Current"));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Change Install Time";
            DialogClickHandler clickHandler = new DialogClickHandler(this, 6);
            builder.items = items;
            builder.itemClickListener = clickHandler;

            return builder.create();
        }
    }

    /**
     * Shows a 0 to 99 number picker seeded from the "currentNumber" argument and hands it to
     * SaveListener. The picker does not wrap. Without arguments or an attached activity it falls
     * back to createAlertDialog.
     */
    public static class UserRandomNumberDialogFragment extends BaseDialogFragment.ThinkDialogFragment<DeveloperActivity> {
        public static final int DEFAULT_CODE = 0;

        @Override
        public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
            if (getActivity() != null) {
                if (getArguments() == null) {
                    return createAlertDialog();
                }

                FrameLayout fll = new FrameLayout(getActivity());
                NumberPicker np = new NumberPicker(getActivity());
                np.setMaxValue(99);
                np.setMinValue(0);
                np.setWrapSelectorWheel(false);
                // A missing "currentNumber" key reads as 0. With wrapping off, a stored value such
                // as -1 is clamped to the minimum, 0.
                np.setValue(getArguments().getInt("currentNumber"));
                // Centered horizontally inside a FrameLayout so the picker keeps its natural width
                // inside the dialog's custom view area.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.
                        LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.
                        WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                np.setLayoutParams(layoutParams);
                fll.addView(np);
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
                builder.title = "User Random Number";
                builder.customView = fll;
                builder.setNegativeButton(R.string.cancel, null);
                // The picker itself is passed along, so its value is read when Save is tapped, not
                // when the dialog opens.
                builder.setPositiveButton(R.string.save, new SaveListener(
                        this, np));

                return builder.create();
            }

            return createAlertDialog();
        }
    }

    /**
     * Asks for a country code in a single-line field; it is opened by the toggle handler for item
     * 102 instead of letting that toggle switch.
     */
    public static class FakeRegionDialogFragment extends BaseDialogFragment.ThinkDialogFragment<DeveloperActivity> {

        public static final int DEFAULT_CODE = 0;
        /**
         * Kept as a field so the button handler set in onResume, which receives this fragment, can
         * reach the typed text.
         */
        public MaterialEditText countryCodeEditText;

        @Override
        public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
            // Falls back to createAlertDialog when no context is attached, since building the
            // field needs one.
            if (getContext() == null) {
                return createAlertDialog();
            }

            countryCodeEditText = new MaterialEditText(getContext());
            countryCodeEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            countryCodeEditText.setFloatingLabel(2);
            countryCodeEditText.setHint("Country Code");
            countryCodeEditText.setFloatingLabelText(null);
            countryCodeEditText.setSingleLine(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Horizontal and vertical margins use the dialog content padding dimensions, so the
            // field lines up with standard dialog text.
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            countryCodeEditText.setLayoutParams(layoutParams);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Fake Region";
            builder.customView = countryCodeEditText;
            // OkListener(0) is only the initial handler; onResume replaces the button's click
            // listener once the dialog is shown.
            builder.setPositiveButton(R.string.ok, new OkListener(0));

            return builder.create();
        }

        @Override
        public final void onResume() {
            super.onResume();
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 14));
        }
    }
}
