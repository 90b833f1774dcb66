/*
 * Routes clicks from many screens through one listener class. The constructor stores an untyped
 * target and an integer action code, and onClick switches on that code, casts the target to the
 * type that code expects and calls into it. Most codes just finish an activity or dismiss a
 * dialog. A few toggle viewer state, select or clear a whole screenshot group, or build a confirm
 * dialog from the selected photos. The caller must pair each code with a target of the matching
 * type, since a mismatch throws at the cast, and activity launches go through the companion helper
 * startActivitySafely.
 */
package app.diary.handlers

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import animation.FadeOutListener
import clean.lib.appdiary.ui.activity.AppDiarySettingsActivity
import clean.lib.applock.ui.activity.AddAppLockActivity
import clean.lib.applock.ui.activity.AppLockMainActivity
import clean.lib.applock.ui.activity.BreakInAlertListActivity
import clean.lib.applock.ui.view.FakeForceStopDialogView
import clean.lib.applock.ui.view.ForceStopDialogCallback
import clean.lib.battery.ui.activity.BatteryDeveloperActivity
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity
import clean.lib.common.ui.activity.SuggestUpgradePremiumActivity
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity
import clean.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity
import clean.lib.mireria.ui.activity.ScanJunkActivity
import clean.lib.main.ui.activity.AboutActivity
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity
import clean.lib.main.ui.activity.ChristmasSaleActivity
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity
import clean.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity
import clean.lib.networktraffic.ui.view.SegmentControl
import clean.lib.news.ui.activity.NewsDeveloperActivity
import clean.lib.recentapp.ui.activity.RecentAppMainActivity
import clean.lib.screencheck.ui.activity.ScreenCheckActivity
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity
import clean.lib.widget.activity.WidgetManualGuideActivity
import com.applovin.impl.mediation.debugger.ui.testmode.a
import com.facebook.internal.xlOuaeLN_2
import com.safedk.android.utils.Logger
import app.ads.CommonUtils
import app.util.DeviceUtils
import alvavel.model.PhotoItem
import ui.photoview.PhotoViewFragment
import androidx.fragment.app.FragmentManager
import recentstats.DurationDialogFragment
import screenshot.recyclebin.ScreenshotSectionAdapter
import app.screenshot.ScreenshotAdapter
import adapters.GroupAdapter
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter

/**
 * Each instance holds one target and one action code, and both fields are JvmField so Java callers
 * read them as plain fields. Codes outside 0 to 28, including negatives, fall to the else branch.
 */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val actionType: Int
) : View.OnClickListener {

    /**
     * Only codes 19 and 28 use the clicked view v; every other branch ignores it and acts on
     * target alone.
     */
    override fun onClick(v: View) {
        when (actionType) {
            // Codes 0, 1, 5, 7, 8, 14, 17, 18, 20, 21, 26 and 27 do nothing but finish their
            // activity.
            0 -> {
                val activity = target as AppDiarySettingsActivity
                activity.finish()
            }
            1 -> {
                val activity = target as AddAppLockActivity
                activity.finish()
            }
            2 -> {
                val dialog = target as AppLockMainActivity.AppLockFloatWindowDialogFragment
                val activity = dialog.activity
                dialog.dismissSafely(activity)
            }
            3 -> {
                val activity = target as BreakInAlertListActivity
                // Leaves edit mode and keeps the screen open.
                activity.setEditMode(false)
            }
            4 -> {
                val dialog = target as FakeForceStopDialogView
                val listener = dialog.l
                // With no listener set, the click does nothing. Otherwise the listener must be a
                // ForceStopDialogCallback, and the lock view's callback is cancelled before goHome
                // runs.
                if (listener != null) {
                    val cb = listener as ForceStopDialogCallback
                    val view = cb.view
                    view.lockingViewCallback.onCancel()
                    val context = cb.context
                    CommonUtils.goHome(context)
                }
            }
            5 -> {
                val activity = target as BatteryDeveloperActivity
                activity.finish()
            }
            6 -> {
                val dialog: PopupWindow = target as PopupWindow
                dialog.dismiss()
            }
            7 -> {
                val activity = target as ClipboardManagerActivity
                activity.finish()
            }
            8 -> {
                val activity = target as SuggestUpgradePremiumActivity
                activity.finish()
            }
            9 -> {
                val holder = target as PhotoViewFragment.PhotoViewHolder
                val fragment = FragmentManager.findFragment<PhotoViewFragment>(holder.itemView)
                val topBar = fragment.titleBar
                // Any title bar alpha above zero counts as shown, so even a partly faded bar takes
                // the hideUi path. Only a fully transparent bar triggers the show path below.
                if (topBar.alpha > 0.0f) {
                    fragment.hideUi()
                } else {
                    // The show path fades the background, title bar and bottom bar to full opacity
                    // over 200 ms each. Each bar is set VISIBLE before its fade starts, and the
                    // photo source is refreshed between the two bar animations.
                    val background = fragment.background
                    val bgAnim = background.animate()
                    bgAnim.alpha(1.0f).setDuration(200L).start()
                    topBar.visibility = View.VISIBLE
                    topBar.animate().alpha(1.0f).setDuration(200L).start()
                    fragment.photoSource.refresh()
                    val bottomBar = fragment.bottomBar
                    bottomBar.visibility = View.VISIBLE
                    bottomBar.animate().alpha(1.0f).setDuration(200L).start()

                    // A detached fragment has no activity, so the window and status bar changes
                    // are skipped while the animations above still run.
                    val activity = fragment.activity
                    activity?.let {
                        // Leave fullscreen so the status bar can show again
                        it.window.clearFlags(1024)
                        DeviceUtils.setStatusBarVisible(true, it)
                    }
                }
            }
            10 -> {
                val activity = target as DeviceStatusActivity
                // Tracks the click event, with no parameters, right after the launch call, even
                // when that call launches nothing.
                val intent = Intent(activity, PrepareScanJunkActivity::class.java)
                startActivitySafely(activity, intent)
                val analytics = Analytics.getInstance()
                analytics.trackEvent("click_clean_in_device_status", null)
            }
            11 -> {
                val dialog = target as EmptyFolderSettingsActivity.GrantPermissionDialogFragment
                dialog.disableScanAndDismiss()
                val activity = dialog.activity
                dialog.dismissSafely(activity)
            }
            12 -> {
                val activity = target as ScanJunkActivity
                activity.requestPermissionsIfNeeded()
            }
            13 -> {
                val dialog = target as ScanJunkActivity.UsageAccessDialogFragment
                val activity = dialog.activity
                dialog.dismissSafely(activity)
            }
            14 -> {
                val activity = target as AboutActivity
                activity.finish()
            }
            15 -> {
                val activity = target as AppLicenseUpgradeActivity
                // A plain ACTION_VIEW intent lets whichever app handles this URL open the
                // subscriptions page.
                val url = "https://play.google.com/store/account/subscriptions"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivitySafely(activity, intent)
            }
            16 -> {
                val activity = target as ChristmasSaleActivity
                val product = activity.selectedProduct
                // With no product chosen, the click opens the regular upgrade screen with the
                // ChristmasSale source and closes this screen. With a product, the presenter must
                // be a LicenseUpgradePresenter, and it shows that product's details while this
                // screen stays open.
                if (product == null) {
                    AppLicenseUpgradeActivity.start(activity, "ChristmasSale")
                    activity.finish()
                } else {
                    val signalContext = activity.presenterDelegate.presenter as LicenseUpgradePresenter
                    val browsable = activity.selectedProduct
                    signalContext.showItemDetail(browsable)
                }
            }
            17 -> {
                val activity = target as MiscInfoDebugActivity
                activity.finish()
            }
            18 -> {
                val activity = target as NetworkSpeedTestMainActivity
                activity.finish()
            }
            19 -> {
                val segmentControl = target as SegmentControl
                // The clicked view, not target, tells the control which button was pressed.
                segmentControl.selectButton(v)
            }
            20 -> {
                val activity = target as NewsDeveloperActivity
                activity.finish()
            }
            21 -> {
                val activity = target as RecentAppMainActivity
                activity.finish()
            }
            22 -> {
                val dialog = target as DurationDialogFragment
                // Only the fixed value 4 is ever passed from this branch.
                val sessionId = 4
                dialog.selectDurationAndDismiss(sessionId)
            }
            23 -> {
                val activity = target as ScreenCheckActivity
                // A non-interactive screen just calls fadeMainView(true). An interactive one
                // ignores the click while isAnimating is set; otherwise it sets the flag, then
                // either hides the mask or fades the main view to transparent and hides the status
                // bar. Nothing in this branch clears the flag again.
                val interactive = activity.isInteractive
                if (interactive) {
                    val animating = activity.isAnimating
                    if (!animating) {
                        activity.isAnimating = true
                        val maskShown = activity.isMaskShown
                        if (maskShown) {
                            activity.hideMask()
                        } else {
                            val mainAnim = activity.mainView.animate().alpha(0.0f)
                            val listener = FadeOutListener(activity)
                            mainAnim.setListener(listener).start()
                            DeviceUtils.setStatusBarVisible(false, activity)
                        }
                    }
                } else {
                    activity.fadeMainView(true)
                }
            }
            24 -> {
                val holder = target as ScreenshotSectionAdapter.GroupViewHolder
                val position = holder.bindingAdapterPosition
                val adapter = holder.bindingAdapter as ScreenshotSectionAdapter

                // A header row shifts every group position by one
                val hasHeader = adapter.hasHeader()
                val offset = if (hasHeader) 1 else 0
                // Example: with a header, a click at adapter position 3 looks up group row 2;
                // without one it looks up 3.
                val adjustedPosition = position - offset
                // The unchecked cast requires every entry of groups to be a Counted, because the
                // lookup maps the adjusted row to a group index across that list.
                @Suppress("UNCHECKED_CAST")
                val lookup = GroupAdapter.ItemLookup.lookup(adjustedPosition, adapter.groups as List<GroupAdapter.Counted>)

                val groupIndex = lookup.groupIndex
                val groupAdapter = adapter.getGroup(groupIndex)
                // A missing group ends onClick early, before any selection change or redraw.
                groupAdapter ?: return

                val group = groupAdapter as ScreenshotAdapter
                val selected = group.selectedPaths
                val selectedCount = selected.size
                val photos = group.screenshots
                val photoCount = photos.size

                // Works as a select-all toggle. Example: a group of 5 screenshots with 2 selected
                // has all 5 added, and once the selected count is 5 or more, the next click clears
                // it.
                if (selectedCount >= photoCount) {
                    selected.clear()
                } else {
                    selected.addAll(photos)
                }

                // The change notification starts at the clicked row and carries payload 1, and
                // updateButtons runs only after the selection has changed.
                val payload = 1
                adapter.notifyItemRangeChanged(position, photoCount + position + 1, payload)
                adapter.updateButtons()
            }
            25 -> {
                val activity = target as AlvaVelMainActivity
                val adapter = activity.photoAdapter
                val selectedPhotos = adapter.getSelectedPhotos()

                // Sizes are summed as Long, and each selected entry must be a PhotoItem or the
                // cast throws. An empty selection gives count 0 and size 0, and the dialog is
                // still shown.
                var totalSize = 0L
                for (photo in selectedPhotos) {
                    val photoSize = (photo as PhotoItem).size
                    totalSize += photoSize
                }

                val count = selectedPhotos.size
                val dialog = AlvaVelMainActivity.ConfirmCleanDialog()

                // The arguments are attached before showSafely, so they are set when the dialog is
                // shown under the tag ConfirmCleanPhotosDialogFragment.
                val args = Bundle().apply {
                    putBoolean("clean_group", false)
                    putInt("count", count)
                    putLong("size", totalSize)
                }

                dialog.arguments = args
                dialog.showSafely(activity, "ConfirmCleanPhotosDialogFragment")
            }
            26 -> {
                val activity = target as WhatsAppCleanerMainActivity
                activity.finish()
            }
            27 -> {
                val activity = target as WidgetManualGuideActivity
                activity.finish()
            }
            28 -> {
                // Passes target and the clicked view unchanged to a static call.
                val fragment = target as a
                a.PmWuSOdO(fragment, v)
            }
            else -> {
                // Every unlisted code ends here, and its target must be of this type or the cast
                // throws.
                val dialog = target as xlOuaeLN_2
                dialog.cancel()
            }
        }
    }

    companion object {
        // Logs the call and skips a null intent
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            // Written on every call, including calls with a null intent, because the null check
            // comes after it.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
