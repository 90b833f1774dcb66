/*
 * Guides the user through turning on break-in alerts, with camera permission handled by a
 * PermissionRequester. The requester is registered in onCreate and unregistered in onDestroy. The
 * enable button is handled by BreakInAlertPermissionClickListener, and finishGuideAndOpenList then
 * switches the feature on, records that the guide was shown and replaces this screen with the
 * alert list.
 */
package clean.lib.applock.ui.activity;

import app.applock.BreakInAlertPermissionClickListener;
import app.applock.PermissionGuideCloseListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import permission.PermissionRequester;

import applock.prefs.AppLockPrefs;

public class BreakInAlertPermissionGuideActivity extends BaseLockActivity {
	public PermissionRequester permissionHelper;
	public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_disguise_lock_permission_guide);

		permissionHelper = new PermissionRequester(this, R.string.title_break_in_alerts);
		// This registration is paired with unregisterReceiver in onDestroy, and the two must be
		// kept in step.
		permissionHelper.registerReceiver();

		TitleBar titleBar = findViewById(R.id.title_bar);
		TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
		configure.setBackClickListener(new PermissionGuideCloseListener(this));
		configure.setTitle(R.string.title_break_in_alerts);
		configure.apply();

		View breakInAlertEnableBtn = findViewById(R.id.btn_enable);
		breakInAlertEnableBtn.setOnClickListener(new BreakInAlertPermissionClickListener(this));
	}

	@Override
	public final void onDestroy() {
		permissionHelper.unregisterReceiver();
		super.onDestroy();
	}

	public static void finishGuideAndOpenList(BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity) {
		AppLockPrefs.getInstance(breakInAlertPermissionGuideActivity).setBreakInAlertEnabled(true);
		// Mode 0 is Context.MODE_PRIVATE, and "app_lock" is the same preferences file the settings
		// screen reads the enabled flag from.
		SharedPreferences sharedPreferences = breakInAlertPermissionGuideActivity.getSharedPreferences("app_lock", 0);
		// If either the preferences or the editor is null, the shown-guide flag is just not
		// recorded, and the list is still opened.
		SharedPreferences.Editor editor = null;
		if (sharedPreferences != null) {
			editor = sharedPreferences.edit();
		}
		if (editor != null) {
			editor.putBoolean("has_shown_break_in_alert_permission_guide", true);
			editor.apply();
		}

		safedkStartActivity(breakInAlertPermissionGuideActivity, new Intent(breakInAlertPermissionGuideActivity, BreakInAlertListActivity.class));
		// Finishing after starting the list means back does not return to the guide.
		breakInAlertPermissionGuideActivity.finish();
	}

	/**
	 * Logs a fixed debug line, then starts the intent; a null intent does nothing.
	 */
	public static void safedkStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
