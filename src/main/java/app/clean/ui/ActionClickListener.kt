/*
 * Sends clicks from many unrelated screens through one listener. Each instance holds a target
 * object and an integer action id, and onClick casts the target to the type that id expects before
 * running that screen's step: finishing an activity, showing or dismissing a dialog fragment, or
 * starting another activity. Most activity launches go through the two companion helpers, which
 * log the call and pass only a non-null intent on. Each creator must pair an id with a target of
 * the matching type, since a mismatch throws ClassCastException only when the view is clicked, and
 * every id outside 0 to 28 falls to the last branch.
 */
package app.clean.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.dxCNPHof_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity



import app.cards.BaseCardView


import clean.lib.antivirus.ui.activity.AntivirusAppsActivity
import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity
import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity
import clean.lib.applock.ui.activity.ChooseLockPatternActivity
import clean.lib.applock.ui.view.LockScreenView
import clean.lib.elvifen.ui.activity.ScanElviFenActivity
import clean.lib.common.ui.activity.SuggestIgnoreBatteryActivity
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity
import clean.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity
import clean.lib.mireria.ui.activity.CleanCommonDialogActivity
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity
import clean.lib.mireria.ui.activity.ScanJunkActivity
import clean.lib.main.ui.activity.ChooseLanguageActivity
import clean.lib.main.ui.activity.developer.DeveloperActivity
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity
import clean.lib.screencheck.ui.activity.ScreenCheckActivity
import clean.lib.screenshotclean.model.RecycleBinScreenshot
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity
import clean.lib.securebrowser.ui.activity.WebBrowserActivity
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity
import clean.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity
import clean.lib.widget.activity.WidgetFunctionActivity
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity

import com.facebook.login.DeviceAuthDialog
import com.safedk.android.utils.Logger
import com.welvelix.common.ui.dialog.BaseDialogFragment

import ui.rate.RateStarDialog

import expandable.ExpandableGroup
import expandable.ExpandableListPosition

import fileexplorer.filemanager.ds.R

import app.screenshot.RecycleBinGroup

import recentstats.DurationDialogFragment

import ui.photoview.PhotoViewFragment

import screenshot.recyclebin.RecycleBinGridAdapter

/**
 * Shared click listener that performs the action selected by [actionId] on [target].
 */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val actionId: Int
) : View.OnClickListener {

    companion object {

        // SafeDK instrumentation wrapper: logs the call and skips a null intent.
        @JvmStatic
        fun safedk_ComponentActivity_startActivityForResult(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
            // The log line is written before the null check, so a skipped null intent is still
            // recorded as a call.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }

        // SafeDK instrumentation wrapper: logs the call and skips a null intent.
        @JvmStatic
        fun safedk_Context_startActivity(context: Context, intent: Intent?) {
            // As above, logging comes first and a null intent is logged but not started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * One branch per action id. The target type is never checked at construction, so the first
     * click is where a wrong pairing fails.
     */
    override fun onClick(view: View) {
        val target = this.target
        when (this.actionId) {
            0 -> {
                val activity = target as AntivirusAppsActivity
                AntivirusAppsActivity.IgnoreAppDialogFragment().showSafely(activity, "AddToIgnoreConfirmDialogFragment")
            }
            1 -> {
                val activity = target as AntivirusEngineReadyActivity
                AntivirusEngineReadyActivity.DeepScanDialogFragment().showSafely(activity, "ChooseDeepScanDialogFragment")
            }
            2 -> {
                val activity = target as RealtimeVirusDetectedActivity
                // The runnable runs on a fresh background thread and the activity finishes without
                // waiting for it, so that work can outlive the screen.
                Thread(dxCNPHof_2(activity, 8)).start()
                activity.finish()
            }
            3 -> {
                val activity = target as VirusPatternUpdateActivity
                activity.finish()
            }
            4 -> {
                val activity = target as ChooseLockPatternActivity
                activity.onVerified()
            }
            5 -> {
                val lockView = target as LockScreenView
                // The state is read before flipping, and the callback then gets the state read
                // back from the checkbox, so it reports whatever setMenuChecked actually applied.
                val checked: Boolean = lockView.hidePatternPathItem.checkBox.isChecked
                lockView.hidePatternPathItem.setMenuChecked(!checked)
                lockView.lockingViewCallback.onModeChanged(4, lockView.hidePatternPathItem.checkBox.isChecked)
                // The title bar may have no popup open, so dismissal is skipped when it is null.
                val window: PopupWindow? = lockView.titleBar.popupWindow
                window?.dismiss()
            }
            6 -> {
                val activity = target as ScanElviFenActivity
                activity.finish()
            }
            7 -> {
                val cardView = target as BaseCardView<*>
                val cardData = cardView.data
                // Nothing happens when the card has no data or its data has no handler; otherwise
                // the click is passed on with the card view as its source.
                if (cardData != null) {
                    val listener = cardData.handler
                    listener?.onClick(cardView)
                }
            }
            8 -> {
                val fragment = target as SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment
                val activity: FragmentActivity? = fragment.activity
                // A detached fragment has no activity, so neither the settings request nor the
                // dismissal happens in that case.
                if (activity != null) {
                    // The system asks the user to exempt this app; 257 is the request code of the answer.
                    activity.startActivityForResult(
                        Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, android.net.Uri.parse("package:" + activity.packageName)),
                        257
                    )
                    // Dismissed only after the request has been started, using the same activity
                    // reference.
                    fragment.dismissSafely(activity)
                }
            }
            9 -> {
                val fragment = target as PhotoViewFragment
                // Toggling first means the selection stored for the current pager page matches the
                // checkbox's new state. If two photos were selected and an unselected page is
                // toggled on, the title then shows three.
                fragment.selectCheckBox.toggle()
                fragment.photoSource.setSelected(fragment.viewPager.currentItem, fragment.selectCheckBox.isChecked)
                val titleView: TextView = fragment.selectedCountText
                titleView.text = fragment.getString(R.string.title_selected_count, fragment.photoSource.getSelectedCount())
            }
            10 -> {
                val activity = target as DeviceStatusActivity
                // Goes through the logging helper rather than calling startActivity directly.
                safedk_Context_startActivity(activity, Intent(activity, ScreenCheckActivity::class.java))
            }
            11 -> {
                val activity = target as DuplicateFilesMainActivity
                // A finishing activity does not show the confirm dialog.
                if (!activity.isFinishing) {
                    DuplicateFilesMainActivity.ConfirmDeleteDialog().showSafely(activity, "ConfirmDeleteDuplicateFilesDialogFragment")
                }
            }
            12 -> {
                val activity: Activity = target as EmptyFolderSettingsActivity
                activity.finish()
            }
            13 -> {
                val fragment: Fragment = target as CleanCommonDialogActivity.ActionDialogFragment
                val activity: Activity? = fragment.activity
                // Finishes the host activity rather than only dismissing the dialog; a detached
                // fragment does nothing.
                activity?.finish()
            }
            14 -> {
                val activity: Activity = target as PrepareScanJunkActivity
                activity.finish()
            }
            15 -> {
                val fragment = target as BaseDialogFragment
                // Generic path for any BaseDialogFragment. Unlike action 18, it passes the
                // activity even when it is null.
                fragment.dismissSafely(fragment.activity)
            }
            16 -> {
                val activity: Activity = target as ChooseLanguageActivity
                activity.finish()
            }
            17 -> {
                val activity: Activity = target as DeveloperActivity
                activity.finish()
            }
            18 -> {
                val fragment = target as RateStarDialog
                val activity: FragmentActivity? = fragment.activity
                // Dismissal is skipped when the dialog has no activity.
                if (activity != null) {
                    fragment.dismissSafely(activity)
                }
            }
            19 -> {
                val activity = target as PrepareNetworkSpeedTestActivity
                // Without Wi-Fi a reminder dialog is shown instead, so the speed test starts only
                // when isWifiConnected is true.
                if (!activity.isWifiConnected) {
                    PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog().showSafely(activity, "WifiReminderDialogFragment")
                } else {
                    activity.startSpeedTest()
                }
            }
            20 -> {
                val fragment = target as DurationDialogFragment
                fragment.selectDurationAndDismiss(2)
            }
            21 -> {
                val activity = target as ScreenCheckActivity
                activity.finish()
            }
            22 -> {
                val activity = target as ScreenshotMainActivity
                // The new screen is started before this one finishes, so it takes this activity's
                // place on the back stack.
                safedk_Context_startActivity(activity, Intent(activity, PrepareScanJunkActivity::class.java))
                activity.finish()
            }
            23 -> {
                val viewHolder = target as RecycleBinGridAdapter.ChildViewHolder
                val bindingAdapterPosition: Int = viewHolder.bindingAdapterPosition
                // A negative position means the holder is no longer bound to the adapter, for
                // example during removal, so the click is ignored.
                if (bindingAdapterPosition < 0) {
                    return
                }
                // The holder's bound adapter is assumed to be a RecycleBinGridAdapter; any other
                // adapter would throw here.
                val gridAdapter = viewHolder.bindingAdapter as RecycleBinGridAdapter
                // Converts the flat adapter index into the group and child indexes that the
                // expandable list uses, so a header and the children below it can be told apart.
                val position: ExpandableListPosition = gridAdapter.expandableList.getUnflattenedPosition(bindingAdapterPosition)
                val group: ExpandableGroup<*>? = gridAdapter.expandableList.getExpandableGroup(position) as RecycleBinGroup?
                if (group != null) {
                    val childPosition: Int = position.childPos
                    // The child index picks the screenshot inside its group; a null item ends the
                    // action quietly.
                    val screenshot = group.items[childPosition] as RecycleBinScreenshot?
                    if (screenshot != null) {
                        val listener: RecycleBinGridAdapter.SelectionListener? = gridAdapter.listener
                        if (listener != null) {
                            // The viewer opens at the screenshot's index among the checked items,
                            // not at its grid position. An unchecked screenshot gives -1, and that
                            // value is passed on unchanged.
                            val indexOf: Int = gridAdapter.checkedItems.indexOf(screenshot)
                            // The listener is cast to SelectionListenerImpl to reach its activity,
                            // so a different listener implementation would throw.
                            PhotoViewFragment.show(
                                (listener as ScreenshotRecycleBinActivity.SelectionListenerImpl).activity,
                                indexOf
                            )
                        }
                    }
                }
            }
            24 -> {
                val activity = target as WebBrowserActivity
                // Clicks are ignored while the browser is exiting.
                if (!activity.isExiting) {
                    val url: String? = activity.webView.url
                    val intent = Intent(activity, WebBrowserEditUrlActivity::class.java)
                    // The current page URL, which may be null, goes to the edit screen under the
                    // key url. Request code 5 identifies that screen's answer when it comes back.
                    intent.putExtra("url", url)
                    safedk_ComponentActivity_startActivityForResult(activity, intent, 5)
                    // Zero for both animation resources turns off the transition for this launch.
                    activity.overridePendingTransition(0, 0)
                }
            }
            25 -> {
                val activity: Activity = target as WebBrowserBookmarkActivity
                activity.finish()
            }
            26 -> {
                val activity = target as AlvaVelMainActivity
                // Same replace pattern as action 22: start the scan screen, then finish.
                safedk_Context_startActivity(activity, Intent(activity, PrepareScanJunkActivity::class.java))
                activity.finish()
            }
            27 -> {
                val activity: Activity = target as WidgetFunctionActivity
                activity.finish()
            }
            28 -> {
                val activity: Activity = target as WifiSecurityMainActivity
                activity.finish()
            }
            else -> {
                // Every unmatched id lands here, so an unexpected id paired with any target other
                // than a DeviceAuthDialog throws ClassCastException.
                val dialog = target as DeviceAuthDialog
                dialog.DegFpMDI()
            }
        }
    }
}
