/*
 * Lets the user turn break-in alerts on or off and pick how many wrong password entries are
 * allowed; both values live in the "app_lock" preferences. onCreate builds two item lists: a
 * toggle read from "break_in_alert_enabled", and an option item whose label is found by matching
 * the stored count against BreakInManager.entriesCounts. Toggle changes are written through
 * AppLockPrefs, logged as analytics events and gated on camera permission. Clicking the option
 * opens ChooseEntriesDialogFragment, which repeats the same lookup to preselect the current
 * choice.
 */
package clean.lib.applock.ui.activity;

import com.welvelix.common.ui.torvetor.ThinkToggleItemView;

import app.clean.ui.ActionDialogClickListener;

import app.applock.BreakInAlertSettingCloseListener;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import permission.PermissionRequester;

import applock.prefs.AppLockPrefs;

import app.lock.BreakInManager;

import analytics.Analytics;

import java.util.ArrayList;

public class BreakInAlertSettingActivity extends BaseLockActivity {
	public static final int REQUEST_CODE = 0;
	public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
	public PermissionRequester permissionHelper;
	public OperationItemView wrongPasswordItem;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_break_in_alert_setting);
		// This receiver registration is undone in onDestroy.
		permissionHelper = new PermissionRequester(this, R.string.settings);
		permissionHelper.registerReceiver();

		TitleBar titleBar = findViewById(R.id.title_bar);
		TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
		configure.setTitle(R.string.settings);
		configure.setBackClickListener(new BreakInAlertSettingCloseListener(this));
		configure.apply();


		ArrayList enableList = new ArrayList<>();
		SharedPreferences sharedPreferences = getSharedPreferences("app_lock", 0);
		// Defaults to false, so a missing preferences object or key shows the toggle switched off.
		boolean breakInAlertEnabled = sharedPreferences != null && sharedPreferences.getBoolean("break_in_alert_enabled", false);
		// 101 is the id that both methods of toggleListener match on.
		ThinkToggleItemView breakInAlertEnableItemView = new ThinkToggleItemView(this, 101, getString(R.string.item_title_enable_break_in_alerts), breakInAlertEnabled);
		breakInAlertEnableItemView.setToggleButtonClickListener(toggleListener);
		enableList.add(breakInAlertEnableItemView);
		((TorveTor) findViewById(R.id.think_list_break_in_alert_enable)).setAdapter(new BaseListAdapter(enableList));

		ArrayList settingList = new ArrayList<>();
		// 201 is the id that wrongPasswordClickListener matches on.
		OperationItemView wrongPasswordTimesOptionItem = new OperationItemView(this, 201, getString(R.string.item_title_wrong_password_entries_allowed));
		BreakInManager breakInManager = BreakInManager.getInstance(this);
		SharedPreferences appLockPreferences = getSharedPreferences("app_lock", 0);
		// Falls back to 1 when there are no preferences, the same value as the getInt default.
		int entriesCount = 1;
		if (appLockPreferences != null) {
			entriesCount = appLockPreferences.getInt("wrong_password_entries_count", 1);
		}
		String[] entriesNames = breakInManager.context.getResources().getStringArray(R.array.wrong_password_entries_count);
		int[] entriesCounts = breakInManager.entriesCounts;
		// If the stored count is not in entriesCounts, the index stays 0 and the first label is
		// shown. For example, with counts {1, 3, 5} a stored 3 gives index 1, while a stored 4
		// gives index 0.
		int selectedIndex = 0;
		// Find the position of the stored count among the selectable counts
		for (int index = 0; index < entriesCounts.length; index++) {
			if (entriesCount == entriesCounts[index]) {
				selectedIndex = index;
				break;
			}
		}
		// Labels and counts come from separate arrays, so if the label array is too short a fixed
		// error text is shown instead of throwing an exception.
		wrongPasswordTimesOptionItem.setValue(selectedIndex < entriesNames.length ? entriesNames[selectedIndex] : "Error:int[] ,string[] res don't match");
		wrongPasswordTimesOptionItem.setThinkItemClickListener(wrongPasswordClickListener);
		settingList.add(wrongPasswordTimesOptionItem);
		wrongPasswordItem = wrongPasswordTimesOptionItem;
		((TorveTor) findViewById(R.id.think_list_setting)).setAdapter(new BaseListAdapter(settingList));
	}

	@Override
	public final void onDestroy() {
		this.permissionHelper.unregisterReceiver();
		super.onDestroy();
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener is already set
	 * when the toggle view is wired up.
	 */
	public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
		@Override
		public final void onItemToggled(int position, boolean isOn) {
			// Only the enable toggle reacts here. The saved value follows the new state, and the
			// early return means only one of the enable and disable events is logged.
			if (position == 101) {
				AppLockPrefs.getInstance(BreakInAlertSettingActivity.this).setBreakInAlertEnabled(isOn);
                if (isOn) {
                    Analytics.getInstance().logEvent("enable_break_in_alerts", null);
                    return;
				}

                Analytics.getInstance().logEvent("disable_break_in_alerts", null);
			}
		}

		@Override
		public final boolean allowToggle(int id, boolean isChecked) {
			// For id 101, when isChecked is false and camera permission is missing, a permission
			// request starts and returning false stops the toggle from changing. Every other case
			// is allowed.
			if (id == 101 && !isChecked && !BreakInAlertSettingActivity.this.permissionHelper.hasPermissions(BreakInAlertSettingActivity.this.cameraPermissions)) {
				BreakInAlertSettingActivity.this.permissionHelper.startRequest(BreakInAlertSettingActivity.this.cameraPermissions, null, false);
				return false;
			}
			return true;
		}
	};

	public final ThinkItemView.OnItemClickListener wrongPasswordClickListener = new ThinkItemView.OnItemClickListener() {
		@Override
		public final void onItemClick(int position, int id) {
			if (id == 201) {
				// The string is the tag the fragment is shown under.
				new BreakInAlertSettingActivity.ChooseEntriesDialogFragment().showSafely(BreakInAlertSettingActivity.this, "ChooseEntriesAllowedCountDialogFragment");
			}
		}
	};

	public static class ChooseEntriesDialogFragment extends BaseDialogFragment.ThinkDialogFragment<BreakInAlertSettingActivity> {
		public static final int REQUEST_CODE = 0;

		@Override
		@NonNull
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			String[] itemNames = getResources().getStringArray(R.array.wrong_password_entries_count);
			BreakInManager breakInManager = BreakInManager.getInstance(getContext());
			Context context = getContext();
			int selectedIndex = 0;
			SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", 0);
			// Uses the same fallback as the activity: the count defaults to 1, and a count that
			// matches nothing preselects index 0.
			int entriesCount = sharedPreferences == null ? 1 : sharedPreferences.getInt("wrong_password_entries_count", 1);
			int[] entriesCounts = breakInManager.entriesCounts;
			for (int index = 0; index < entriesCounts.length; index++) {
				if (entriesCount == entriesCounts[index]) {
					selectedIndex = index;
					break;
				}
			}

			BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
			builder.setTitle(R.string.item_title_wrong_password_entries_allowed2);
			// The selected entry is passed to ActionDialogClickListener with code 1.
			builder.setSingleChoiceItems(itemNames, selectedIndex, new ActionDialogClickListener(this, 1));
			return builder.create();
		}
	}
}
