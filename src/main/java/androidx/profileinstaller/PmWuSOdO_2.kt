/*
 * Packs many unrelated small tasks into one Runnable, with hrDDUKao choosing the task when run
 * executes. Its two inputs are stored as untyped fields and cast back in each case, so a caller
 * must supply the pair in the order the selected case expects, or run fails with a cast exception.
 * Some cases do database or file work on whatever thread runs them and post only the outcome
 * through a presenter's handler. Others update views directly or simply forward both values to a
 * static helper.
 */
package androidx.profileinstaller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.widget.ImageView
import androidx.room.QueryInterceptorDatabase
import androidx.transition.TransitionManager
import app.signature.PackageKey
import android.view.ViewGroup
import app.backup.model.ItemDetails
import billing.BillingClientBridge
import clean.lib.applock.config.ConfigChangeController
import clean.lib.applock.ui.presenter.BriroRiaPresenter
import clean.lib.battery.ui.activity.BatteryInfoMainActivity
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.mediation.g
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.facebook.appevents.JfuuieUM_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.D5
import com.inmobi.media.E0
import com.inmobi.media.Pa
import com.inmobi.media.Sa
import com.inmobi.media.V0
import com.inmobi.media.Xb
import com.inmobi.media.f1
import com.inmobi.media.k
import com.inmobi.media.m6
import com.inmobi.media.q1
import crashguard.CrashGuard
import io.bidmachine.media3.exoplayer.DecoderCounters
import audio.AudioEventHub
import executor.ExecutorHelper
import gauges.GaugeSampler
import gaugeschedule.GaugeScheduler
import gaugeschedule.ScheduleRequest
import java.util.Random
import app.lock.model.AppItem
import app.scan.presenter.JunkListView
import app.metadata.util.ArrayUtil
import mediautil.NetworkTypeMonitor
import app.dispatch2.NotificationReminder
import perfconfig.PrefsCache
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import app.renlalin.RecentAppFragment
import contract.ActivityCallback
import clean.lib.screenshotclean.model.RecycleBinScreenshot
import suggestedevents.ClickEventHandler
import app.util.StringUtils
import clean.lib.wifisecurity.ui.activity.ScanModels

/**
 * Shared runnable whose task is selected by [hrDDUKao].
 */
class PmWuSOdO_2 : Runnable {
    @JvmField
    val hrDDUKao: Int
    @JvmField
    val eIjkghmW: Any?
    @JvmField
    val gFLPeaTM: Any?

    constructor(hrDDUKao: Int, eIjkghmW: Context?, gFLPeaTM: Any?) {
        // Kotlin picks this overload over the other one whenever the second argument is statically
        // a Context, and this overload stores that argument as eIjkghmW.
        this.hrDDUKao = hrDDUKao
        this.eIjkghmW = eIjkghmW
        this.gFLPeaTM = gFLPeaTM
    }

    override fun run() {
        when (hrDDUKao) {
            0 -> {
                // The delay is 5000 ms plus a random 0 to 999 ms, for example 5000 + 437 = 5437
                // ms. From API 28 the handler is asynchronous, so its messages are not held back
                // by synchronization barriers on the main looper.
                val context = eIjkghmW as Context?
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // base delay plus a random jitter
                val jitter = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(whhQzVhJ_2(context, 0), (jitter + 5000).toLong())
            }
            1 -> {
                val database = gFLPeaTM as QueryInterceptorDatabase
                database.eIjkghmW.nvJULBLc()
            }
            2 -> {
                // Writes a record for the same package flagged false. Only when at least one row
                // changed does it broadcast the config change and remove the item from the view on
                // the presenter's handler; otherwise it only logs the failure.
                val presenter = gFLPeaTM as BriroRiaPresenter
                val lockedApp = eIjkghmW as AppItem
                val lockController = presenter.lockManager
                val packageName = lockedApp.packageName
                val disguisedApp = AppItem(packageName, false)
                if (lockController.database.updateLockedApp(disguisedApp) > 0) {
                    ConfigChangeController.notifyConfigChanged(13, lockController.appContext)
                    presenter.handler.post { (presenter.view as JunkListView?)?.onItemUnselected(lockedApp) }
                } else {
                    BriroRiaPresenter.logger.error("Disguise lock app failed", null)
                }
            }
            3 -> {
                val activity = gFLPeaTM as BatteryInfoMainActivity
                val message = eIjkghmW as String?
                activity.chargingIcon.setVisibility(0)
                activity.estimateView.setChargingInfo(message, true)
            }
            4 -> {
                // The two format arguments are the file name and the formatted size of the file at
                // sourcePath; a missing file gives length 0. The notification is keyed by
                // sourcePath, not by a package name.
                val context = eIjkghmW as Context
                val args = arrayOfNulls<Any>(2)
                val apkInfo = gFLPeaTM as ItemDetails
                val notifier = NotificationReminder.getInstance(context)
                val packageName = apkInfo.sourcePath
                args[0] = apkInfo.fileName
                args[1] = StringUtils.formatSize(1, java.io.File(apkInfo.sourcePath).length())
                notifier.showCleanNotification(
                    packageName,
                    Html.fromHtml(context.getString(fileexplorer.filemanager.ds.R.string.title_delete_updated_apk, *args))
                )
            }
            5 -> {
                val fragment = gFLPeaTM as RecentAppFragment
                val apps = eIjkghmW as ArrayList<*>?
                TransitionManager.beginDelayedTransition(fragment.rootView as ViewGroup, fragment.repository)
                @Suppress("UNCHECKED_CAST")
                fragment.appAdapter.submitList(apps as List<PackageKey>?)
            }
            6 -> {
                val presenter = gFLPeaTM as ScreenshotRecycleBinPresenter
                @Suppress("UNCHECKED_CAST")
                val screenshots = eIjkghmW as List<RecycleBinScreenshot>?
                val count = presenter.fileManager.restoreRecycleBinItems(screenshots) { _, done ->
                    presenter.mainHandler.post { (presenter.view as ActivityCallback?)?.updateRestoreProgress(done) }
                }
                // Screenshot handling runs on this thread, and only the resulting count is handed
                // back through the presenter's handler, which then reads the bin again.
                presenter.mainHandler.post {
                    (presenter.view as ActivityCallback?)?.onRestoreFinished(count)
                    presenter.reloadRecycleBin()
                }
            }
            7 -> {
                val activity = gFLPeaTM as WifiSecurityMainActivity
                // Only the SSL split icon is updated, and always with false as its second
                // argument.
                val result = eIjkghmW as ScanModels.ScanOutcome
                // The fourth check's icon is shown as safe only when the scan status is exactly 0.
                WifiSecurityMainActivity.updateStateIcon(activity.sslSplitStateIcon, false, result.status == 0)
            }
            8 -> {
                val presenter = gFLPeaTM as WifiSecurityWhiteListPresenter
                val whereArgs = arrayOfNulls<String>(1)
                val entry = eIjkghmW as ScanModels.WhiteListItem
                val whiteListController = presenter.store
                whereArgs[0] = entry.ssid
                // Deletes rows whose SSID equals the entry's ssid. The follow-up callback is
                // posted only when at least one row was removed, so an entry that no longer exists
                // leaves the view untouched.
                if (whiteListController.dao.dbHelper.readableDatabase
                        .delete("wifi_security_scan", "SSID=? ", whereArgs) > 0
                ) {
                    presenter.mainHandler.post(androidx.lifecycle.nvJULBLc_2(8, presenter, entry))
                }
            }
            9 -> AppLovinFullscreenActivity.nvJULBLc(gFLPeaTM as AppLovinFullscreenActivity?, eIjkghmW as Long?)
            10 -> g.nvJULBLc(gFLPeaTM as g?, eIjkghmW as Activity?)
            11 -> j.PmWuSOdO(gFLPeaTM as j?, eIjkghmW as AppLovinSdkInitializationConfiguration?)
            12 -> ImageViewUtils.PmWuSOdO(gFLPeaTM as ImageView?, eIjkghmW as Bitmap?)
            13 -> {
                val context = eIjkghmW as Context
                val logger = gFLPeaTM as JfuuieUM_2
                val bundle = Bundle()
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                // records which SDK kits are on the classpath as a bitmask
                var index = 0
                // Bit i is set when classNames[i] loads, and the same index sets keys[i] to 1 in
                // the bundle. For example, if only the first two classes load, the bitmask is 1 or
                // 2 = 3.
                var bitmask = 0
                while (true) {
                    val next = index + 1
                    val className = classNames[index]
                    val key = keys[index]
                    try {
                        Class.forName(className)
                        bundle.putInt(key, 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {
                        // kit not bundled
                    }
                    // Both arrays hold 11 entries, so the loop stops after index 10. The event is
                    // logged only when the bitmask differs from the stored one. The stored value
                    // defaults to 0, so a build with no kits present never logs.
                    if (next > 10) {
                        val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                            sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                            logger.OcRIrQdF("fb_sdk_initialize", bundle)
                        }
                        return
                    }
                    index = next
                }
            }
            14 -> {
                val bridge = gFLPeaTM as BillingClientBridge
                val queryPurchaseHistoryRunnable = eIjkghmW as Runnable
                // Skips the query while CrashGuard reports this class as crashing, and routes any
                // throwable from the query to CrashGuard instead of letting it escape run. The
                // purchase ids are copied into a new list before they are passed on.
                if (!CrashGuard.isCrashing(BillingClientBridge::class.java)) {
                    try {
                        bridge.queryDetails(ArrayList(bridge.purchaseIds), queryPurchaseHistoryRunnable)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(BillingClientBridge::class.java, e)
                    }
                }
            }
            15 -> {
                val queriedEvent = gFLPeaTM as String
                val buttonText = eIjkghmW as String
                ClickEventHandler.ResultProcessor.process(queriedEvent, buttonText, FloatArray(0))
            }
            16 -> {
                val dispatcher = gFLPeaTM as AudioEventHub.Dispatcher
                val stats = eIjkghmW as DecoderCounters?
                dispatcher.listener.onEnabled(stats)
            }
            17 -> {
                val monitor = gFLPeaTM as NetworkTypeMonitor
                (eIjkghmW as NetworkTypeMonitor.Listener).onNetworkTypeChanged(monitor.currentNetworkType())
            }
            18 -> {
                val task = gFLPeaTM as Runnable
                val taskListener = eIjkghmW as ExecutorHelper.TaskListener?
                try {
                    task.run()
                } catch (e: Exception) {
                    (taskListener as ExecutorHelper.ExecutorCallback).helper.onError(e)
                }
            }
            19 -> {
                val cache = gFLPeaTM as PrefsCache
                val context = eIjkghmW as Context?
                if (cache.sharedPref == null && context != null) {
                    cache.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            20 -> {
                val trace = gFLPeaTM as AppStartTrace
                val builder = eIjkghmW as TraceMetric.Builder
                val record = builder.build()
                val appState = ApplicationProcessState.FOREGROUND_BACKGROUND
                // The built metric is always handed on with FOREGROUND_BACKGROUND as its process
                // state.
                trace.gFLPeaTM.whhQzVhJ(record, appState)
            }
            21 -> {
                val collector = gFLPeaTM as GaugeSampler
                val timer = eIjkghmW as Timer?
                val reading = collector.collectReading(timer)
                // A null reading is dropped, so the list holds only actual samples.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            22 -> {
                val scheduler = gFLPeaTM as GaugeScheduler
                val request = eIjkghmW as ScheduleRequest
                // The request's key and value are passed on as two separate arguments.
                scheduler.schedule(request.key, request.value)
            }
            // From here on, each case only hands the stored pair to a static helper, and any value
            // not listed falls to the last branch.
            23 -> D5.c(gFLPeaTM as D5?, eIjkghmW as String?)
            24 -> E0.a(gFLPeaTM as E0?, eIjkghmW as Xb?)
            25 -> Pa.a(gFLPeaTM as Pa?, eIjkghmW as Sa?)
            26 -> V0.a(eIjkghmW as Context?, gFLPeaTM as V0?)
            27 -> f1.b(gFLPeaTM as k?, eIjkghmW as String?)
            28 -> m6.a(gFLPeaTM as m6?, eIjkghmW as Context?)
            else -> q1.a(gFLPeaTM as q1?, eIjkghmW as AdMetaInfo?)
        }
    }

    /**
     * Takes gFLPeaTM before eIjkghmW, the reverse of the first constructor, so the same two
     * arguments end up in different fields depending on which overload is chosen.
     */
    constructor(hrDDUKao: Int, gFLPeaTM: Any?, eIjkghmW: Any?) {
        this.hrDDUKao = hrDDUKao
        this.gFLPeaTM = gFLPeaTM
        this.eIjkghmW = eIjkghmW
    }
}
