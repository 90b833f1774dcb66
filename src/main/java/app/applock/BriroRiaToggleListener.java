/*
 * Applies a change of the disguise-lock toggle. It shows or hides the select-all and deselect-all
 * title bar items and sets the enabled or disabled status text. It hides the given view while the
 * toggle is on, stores the new state in AppLockPrefs and records a matching analytics event.
 */
package app.applock;

import android.view.View;
import android.widget.TextView;

import clean.lib.applock.ui.activity.BriroRiaActivity;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import analytics.Analytics;
import applock.prefs.AppLockPrefs;

import fileexplorer.filemanager.ds.R;

public final class BriroRiaToggleListener implements ThinkToggleButton.OnToggleListener {

	public final BriroRiaActivity activity;
	public final TextView statusText;
	public final View view;

	public BriroRiaToggleListener(BriroRiaActivity act, TextView text, View view) {
		this.activity = act;
		this.statusText = text;
		this.view = view;
	}

	@Override
	public final void onToggled(ThinkToggleButton toggleButton, boolean isOn) {
		BriroRiaActivity activity = this.activity;

		TextView statusText = this.statusText;
		View view = this.view;

		activity.selectAllItem.visible = isOn;
		activity.deselectAllItem.visible = isOn;
		// update() is needed after changing the items' visible flags so the title bar redraws
		// them.
		activity.titleBar.update();

		int statusId = isOn ? R.string.enabled : R.string.disabled;
		statusText.setText(statusId);

		// Inverse of the toggle: the view is visible only while disguise is off.
		int visibility = isOn ? View.GONE : View.VISIBLE;
		view.setVisibility(visibility);

		AppLockPrefs prefs = AppLockPrefs.getInstance(activity);
		prefs.setDisguiseEnabled(isOn);

		if (isOn) {
			Analytics.getInstance().trackEvent("enable_disguise_lock", null);
		} else {
			Analytics.getInstance().trackEvent("disable_disguise_lock", null);
		}
	}
}
