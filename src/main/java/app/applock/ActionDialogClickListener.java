/*
 * Routes the button clicks of several unrelated dialogs through one
 * DialogInterface.OnClickListener: position picks a branch, and target is cast to the dialog
 * fragment or handler that branch expects. Most branches take the host activity from the target.
 * They then finish it, store a preference, hand work to its presenter, or open a screen. Position
 * and target must match, or the cast at the top of the branch throws ClassCastException. Any
 * position outside 0 to 7 falls to the directory-reset branch.
 */
package app.applock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.SslErrorHandler;

import analytics.Analytics;
import app.screenshot.contract.ScreenshotItemView;
import app.browser.BrowserUtils;
import mvp.ChartHost;

import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.mireria.ui.activity.SuggestMireRiaActivity;
import clean.lib.main.ui.activity.SuggestOneSaleActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import fileexplorer.activity.MainActivity;
import fileexplorer.model.DocumentInfo;

import app.core.Logger2;
import app.explorer.network.DirectoryFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Chooses the switch branch in onClick and never changes after construction.
	 */
	public final int position;
	/**
	 * Cast by the chosen branch to its own type, so its runtime type must agree with position.
	 */
	public final Object target;

	public ActionDialogClickListener(Object target, int position) {
		this.position = position;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The dialog's button index paramInt is ignored; only position decides the action.
		switch (position) {
			case 0: {
				AppLockMainActivity.AppLockUsageAccessDialogFragment dialogFragment
						= (AppLockMainActivity.AppLockUsageAccessDialogFragment) target;
				Activity activity = (AppLockMainActivity) dialogFragment.getActivity();

				// getActivity() is null once the fragment is detached, and then finishing is
				// skipped.
				if (activity != null) {
					activity.finish();
				}
				break;
			}

			case 1: {
				BreakInAlertListActivity.ConfirmClearDialogFragment dialogFragment
						= (BreakInAlertListActivity.ConfirmClearDialogFragment) target;
				BreakInAlertListActivity activity
						= (BreakInAlertListActivity) dialogFragment.getActivity();

				int selected = activity.adapter.selectedAlerts.size();
				int total = activity.adapter.getItemCount();

				// With every row selected, e.g. 5 of 5, the presenter clears all alerts in one
				// call; with 3 of 5 only the selected set is deleted.
				if (selected == total) {
					activity.presenterDelegate.getPresenter().clearAllAlerts();
				} else {
					activity.presenterDelegate.getPresenter().deleteAlerts(activity.adapter.selectedAlerts);
				}
				break;
			}

			case 2: {
				SuggestMireRiaActivity.DisableMireRiaReminderDialogFragment dialogFragment
						= (SuggestMireRiaActivity.DisableMireRiaReminderDialogFragment)
						target;
				Context paramActivity = dialogFragment.getActivity();

				// A detached fragment has no context to open preferences with, so nothing is
				// stored or tracked.
				if (paramActivity == null) {
					return;
				}

				SharedPreferences paramBundle = paramActivity.getSharedPreferences(
						"junk_clean", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor =
						paramBundle != null ? paramBundle.edit() : null;

				if (editor != null) {
					editor.putBoolean("is_remind_clean_junk_enabled", false);
					// apply() writes the disabled reminder flag in the background and returns at
					// once.
					editor.apply();
				}
				Analytics analytics = Analytics.getInstance();
				// The raw map carries one event attribute naming the screen the reminder was
				// disabled from.
				HashMap params = new HashMap();
				params.put("where", "JunkReminderPage");
				analytics.trackEvent("disable_junk_reminder", params);
				break;
			}

			case 3: {
				SuggestOneSaleActivity.ExitOfferDialog dialog
						= (SuggestOneSaleActivity.ExitOfferDialog) target;
				SuggestOneSaleActivity activity
						= (SuggestOneSaleActivity) dialog.getActivity();
				activity.finish();
				break;
			}

			case 4: {
				SslErrorHandler handler = (SslErrorHandler) target;
				// Cancelling refuses the page load that raised the certificate error instead of
				// proceeding with it.
				handler.cancel();
				break;
			}

			case 5: {
				WebBrowserActivity.CreateShortcutSuggestDialogFragment dialogFragment
						= (WebBrowserActivity.CreateShortcutSuggestDialogFragment)
						target;
				BrowserUtils.createShortcut(dialogFragment.getActivity());
				break;
			}

			case 6: {
				WebBrowserBookmarkActivity.BookmarkEditDialog dialog
						= (WebBrowserBookmarkActivity.BookmarkEditDialog) target;
				ChartHost activity = (WebBrowserBookmarkActivity) dialog.getActivity();
				// Id of the bookmark this dialog was opened for, handed to the presenter as the
				// item to delete.
				long j = dialog.bookmarkId;
				((ScreenshotItemView) activity.presenterDelegate.getPresenter())
						.onItemDeleted(j);
				dialog.dismissSafely(dialog.getActivity());
				break;
			}

			case 7: {
				RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment dialogFragment
						= (RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment)
						target;
				RuntimePermissionRequestActivity activity =
						(RuntimePermissionRequestActivity) dialogFragment.getActivity();
				// A finishing activity must not start a permission request or a settings screen.
				if (!activity.isFinishing()) {
					Logger2 logger = RuntimePermissionRequestActivity.logger;
					activity.requestOrOpenSettings();
				}
				break;
			}

			default: {
				// Any position other than 0 to 7, e.g. 8, lands here.
				DirectoryFragment.TargetDirectoryDialog dialog
						= (DirectoryFragment.TargetDirectoryDialog) target;
				String str = dialog.targetDirectory;
				MainActivity activity = (MainActivity) dialog.fragment.getActivity();

				if (activity == null) {
					return;
				}
				try {
					File file = new File(str);
					// fromFile throws FileNotFoundException when no document can be built for the
					// path; it is logged, not rethrown.
					DocumentInfo docInfo = DocumentInfo.fromFile(activity,
							file);
					// resetStackTo reports whether the navigation stack could be rebuilt at that
					// directory; either outcome is only logged.
					if (activity.resetStackTo(docInfo)) {
						DirectoryFragment.LOG.debug("Reset stack to targetDirectory, "
								+ str);
					} else {
						DirectoryFragment.LOG.error(
								"Fail to reset stack to targetDirectory, " + str, null);
					}
				} catch (FileNotFoundException e) {
					DirectoryFragment.LOG.error(null, e);
				}
			}
		}
	}
}
