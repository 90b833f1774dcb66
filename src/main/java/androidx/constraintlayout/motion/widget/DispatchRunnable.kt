/*
 * Runs one of many small deferred tasks picked by an integer code, so a single Runnable class can
 * carry work posted to handlers, executors or other threads. Each instance holds the code, a
 * receiver object and one argument. run() casts both to the types that code expects, then makes
 * one call or a short sequence of calls. The casts are unchecked, so the poster must pair each
 * code with matching receiver and argument types or run() throws ClassCastException. No state is
 * kept between runs.
 */
package androidx.constraintlayout.motion.widget

import ads.mediation.AdRetryHelper
import android.graphics.Typeface
import android.net.Uri
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$1`
import audio.AudioEventHub
import app.util2.BatteryStatusReader
import clean.lib.antivirus.ui.presenter.AntivirusAppsPresenter
import clean.lib.applock.ui.presenter.BreakInAlertListPresenter
import clean.lib.applock.ui.presenter.BriroRiaPresenter
import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter
import clean.lib.common.avengine.model.ScanResult
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity
import clean.lib.main.ui.activity.InitEngineActivity
import clean.lib.toolbar.service.ToolbarService
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter
import codeless.ViewTreeIndexer
import com.applovin.impl.adview.a
import com.applovin.impl.sdk.q
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.GETtzhMU_2
import com.facebook.appevents.JYvrFapo_2
import com.facebook.appevents.JfuuieUM_2
import com.facebook.appevents.dxCNPHof_2
import com.facebook.appevents.nEWTzzOM_2
import com.facebook.internal.qpguTvSG_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.util.Timer
import com.inmobi.media.E0
import com.inmobi.media.M5
import com.inmobi.media.N4
import com.inmobi.media.P1
import com.inmobi.media.Q6
import com.inmobi.media.R1
import com.inmobi.media.U9
import com.inmobi.media.V1
import com.inmobi.media.V9
import com.inmobi.media.h2
import com.inmobi.media.rc
import com.inmobi.media.ya
import components.DeferredSet
import app.lock.model.AppItem
import app.scan.presenter.JunkListView
import contract.ItemCheckListener
import model.EngineInfoItem
import gauges.GaugeSampler
import inject.ValueProvider
import player.PlaybackError
import player.PlayerInternal
import player.TargetMessage
import playerutil.PlayerLog
import app.main.AppPrefs
import crashguard.CrashGuard
import app.timerange.TimeRange
import video.VideoEventHub
import workers.ResultComputation
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * taskId selects the branch in run(); target is the object acted on and argument the single value
 * handed to it, both nullable and typed only when the branch casts them.
 */
class DispatchRunnable(
    @JvmField val taskId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            // Hands the loaded typeface to the font callback; argument must be a non-null Typeface
            // or the cast throws.
            1 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }
            2 -> {
                val client = target as MultiInstanceInvalidationClient
                val tables = argument as Array<String>
                val tracker = client.PmWuSOdO
                // One copy is made and shared by every wrapper in the loop, so later writes to the
                // caller's array do not reach the observers.
                val tableNames = tables.copyOf()
                // The observer map is held locked for the whole iteration, so other threads that
                // also lock it cannot add or remove entries mid-loop.
                synchronized(tracker.pEBVorIo) {
                    for ((observer, wrapper) in tracker.pEBVorIo) {
                        // Skip the client's own observer
                        if (observer !is `MultiInstanceInvalidationClient$1`) {
                            wrapper.PmWuSOdO(tableNames)
                        }
                    }
                }
                return
            }
            3 -> {
                val observer = target as AntivirusAppsPresenter.AppScanListener
                // A null scan result is passed through unchanged; when the presenter's view is
                // null nothing is shown and the result is dropped.
                val scanResult = argument as ScanResult?
                val view = observer.presenter.view
                view?.showScanResult(scanResult)
                return
            }
            4 -> {
                val s = target as BreakInAlertListPresenter
                // Keys must be Long alert ids and values nullable Strings; any other entry types
                // throw inside the loop after earlier entries were already written.
                val map = argument as Map<*, *>

                // An empty map causes no store writes and no reload.
                if (map.isNotEmpty()) {
                    for (entry in map.entries) {
                        s.alertStore.updateAlert(entry.key as Long, entry.value as String?)
                    }

                    // The reload is posted once, after every update has been written, rather than
                    // once per entry.
                    s.handler.post { s.loadAlerts() }
                }
                return
            }
            5 -> {
                val p = target as BriroRiaPresenter
                val v = argument as AppItem

                (p.view as JunkListView?)?.onItemSelected(v)
                return
            }
            6 -> {
                val d0 = target as AppBackupManagerPresenter
                val obj1 = argument as String
                // delete() is tried only for an existing regular file; a missing path or a
                // directory yields false without touching the disk.
                val result = File(obj1).let { file ->
                    file.isFile && file.exists() && file.delete()
                }

                // The result is shown and the list read again, so a deleted backup leaves it.
                d0.handler.post(app.backup.ui.BackupStateUpdater(d0, result))
                return
            }
            7 -> {
                val mc = target as DeviceStatusActivity
                val batteryInfo = argument as BatteryStatusReader.BatteryInfo

                // The first argument picks the card row; eight rows, 1 through 8, are written in
                // order.
                mc.batteryCard.updateItemValue(1, batteryInfo.health)
                mc.batteryCard.updateItemValue(2, batteryInfo.levelPercent.toString() + " mAh")
                mc.batteryCard.updateItemValue(3, batteryInfo.designCapacity.toString() + " mAh")
                // Voltage is divided by 1000.0 and shown with one decimal, so a reading of 4200
                // becomes "4.2 V".
                mc.batteryCard.updateItemValue(4, String.format(Locale.US, "%.1f V", batteryInfo.voltage / 1000.0))
                // A temperature-unit setting of 1 shows the value as is with a Celsius sign; any
                // other setting converts as t × 1.8 + 32, so 30 becomes "86.0" with a Fahrenheit
                // sign.
                mc.batteryCard.updateItemValue(
                    5, if (AppPrefs.getTemperatureUnit(mc) == 1)
                        String.format(Locale.US, "%s %s", batteryInfo.temperature, "\u2103")
                    else
                        String.format(Locale.US, "%s %s",
                            (batteryInfo.temperature.toFloat() * 1.8 + 32.0).toFloat(),
                            "\u2109"))
                mc.batteryCard.updateItemValue(6, batteryInfo.status)
                mc.batteryCard.updateItemValue(7, batteryInfo.plugState)
                mc.batteryCard.updateItemValue(8, batteryInfo.technology)
                return
            }
            8 -> {
                val request = target as InitEngineActivity
                val workInfo = argument as EngineInfoItem

                // The flag is cleared before the notify so the rebind of item 0 draws the finished
                // state.
                workInfo.loading = false
                request.infoAdapter.notifyItemChanged(0)
                return
            }
            9 -> {
                val n1 = target as ToolbarService
                val state = argument as TimeRange
                // The upload (start) and download (end) rates are stored before the refresh so
                // that the notification reads them.
                ToolbarService.latestStateTime = state.start
                ToolbarService.previousStateTime = state.end
                n1.refreshNotification()
                return
            }
            10 -> {
                val presenter = target as WifiSecurityMainPresenter

                // The network access check has finished: the second row of the screen shows it.
                (presenter.view as clean.lib.wifisecurity.ui.activity.WifiSecurityMainContract.View?)
                    ?.showSecondRiskItem(argument as clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome)
                return
            }
            11 -> {
                val vm = target as AdRetryHelper
                val action = argument as AdRetryHelper.RetryAction

                // The count is logged before the action runs, so the log shows the value as it
                // stood at this retry.
                AdRetryHelper.log.debug("==> retryAd, retriedTimes: " + vm.retryCount)

                action.onRetry()
                return
            }
            12 -> {
                a.McnFSPUj(target as a, argument as AppLovinAd)
                return
            }
            13 -> {
                a.PmWuSOdO(target as a, argument as MotionEvent)
                return
            }
            14 -> {
                q.gngQmHsr(target as q, argument as List<Nothing>)
                return
            }
            15 -> {
                val imageView = target as ImageView
                val obj1 = argument as Uri

                // The helper takes the Uri first and the view second, the reverse of this class's
                // target/argument order.
                ImageViewUtils.gngQmHsr(obj1, imageView)
                return
            }
            16 -> {
                val accessTokenAppId = target as com.facebook.appevents.nvJULBLc_2
                val appEvent = argument as dxCNPHof_2

                // The whole step is skipped while the crash guard reports this class as crashing,
                // and any throwable inside is handed to the guard instead of escaping run().
                if (!CrashGuard.isCrashing(com.facebook.appevents.McnFSPUj_2::class.java)) {
                    try {
                        val collection = com.facebook.appevents.McnFSPUj_2.whhQzVhJ
                        synchronized(collection) {
                            // The event is added, under the collection's lock, to the state kept
                            // for its app id; if no state is returned the event is not recorded.
                            val sessionState: JYvrFapo_2? = collection.whhQzVhJ(accessTokenAppId)
                            sessionState?.nvJULBLc(appEvent)
                        }
                        // Unless the flush setting is EXPLICIT_ONLY, a count above the threshold
                        // flushes at once with reason EVENT_THRESHOLD; in every other case a flush
                        // is scheduled 15 seconds out, but only when none is pending, so a burst
                        // of events shares one scheduled flush.
                        if (JfuuieUM_2.nvJULBLc_2.PmWuSOdO() != nEWTzzOM_2.EXPLICIT_ONLY
                            && com.facebook.appevents.McnFSPUj_2.whhQzVhJ.PmWuSOdO()
                            > com.facebook.appevents.McnFSPUj_2.PmWuSOdO
                        ) {
                            com.facebook.appevents.McnFSPUj_2.dxCNPHof(GETtzhMU_2.EVENT_THRESHOLD)
                        } else if (com.facebook.appevents.McnFSPUj_2.gngQmHsr == null) {
                            com.facebook.appevents.McnFSPUj_2.gngQmHsr =
                                com.facebook.appevents.McnFSPUj_2.dxCNPHof.schedule(
                                    com.facebook.appevents.McnFSPUj_2.OcRIrQdF,
                                    15L, TimeUnit.SECONDS
                                )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.McnFSPUj_2::class.java, th)
                    }
                }
                return
            }
            17 -> {
                val tree = target as String
                val indexer = argument as ViewTreeIndexer

                if (!CrashGuard.isCrashing(ViewTreeIndexer::class.java)) {
                    try {
                        // The tree text is hashed as UTF-8 with MD5; a tree whose digest equals
                        // previousDigest is not sent, while a null digest always sends, and the
                        // new digest travels with the request.
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        val str = qpguTvSG_2.NyycrXAi("MD5", bytes)
                        val accessToken = AccessToken.PmWuSOdO_2.PmWuSOdO()
                        if (str == null || str != indexer.previousDigest) {
                            indexer.sendTree(
                                ViewTreeIndexer.RequestFactory.buildIndexRequest(
                                    tree, accessToken,
                                    FacebookSdk.getApplicationId()
                                ), str
                            )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(ViewTreeIndexer::class.java, th)
                    }
                }
                return
            }
            18 -> {
                target as PlayerInternal
                val message = argument as TargetMessage

                try {
                    synchronized(message) {
                    }

                    try {
                        // markProcessed(true) sits in finally, so the message is marked processed
                        // even when handleMessage throws.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markProcessed(true)
                    }
                    return
                } catch (e: PlaybackError) {
                    // A PlaybackError is logged and rethrown wrapped in RuntimeException, so it
                    // still ends this run on the executing thread.
                    PlayerLog.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            19 -> {
                val dispatcher = target as AudioEventHub.Dispatcher
                val arg = argument as Exception

                // The codec exception reaches the listener on whatever thread runs this task.
                dispatcher.listener.onAudioCodecError(arg)
                return
            }
            20 -> {
                val dispatcher = target as VideoEventHub.Dispatcher
                val arg = argument as Exception

                dispatcher.listener.onVideoCodecError(arg)
                return
            }
            21 -> {
                val deferredSet = target as DeferredSet
                val provider = argument as ValueProvider

                // The null check and the add happen under one lock: while values is null the
                // provider is queued unresolved, and once values exists the provider is resolved
                // at once with get() and its value stored.
                synchronized(deferredSet) {
                    if (deferredSet.values == null) {
                        deferredSet.pendingProviders.add(provider)
                    } else {
                        deferredSet.values.add(provider.get())
                    }
                }
                return
            }
            22 -> {
                val computation = target as ResultComputation
                val zVar = argument as TaskCompletionSource<Any?>

                try {
                    // Any Exception from compute() completes the task with that exception instead
                    // of a result; Errors are not caught and escape run().
                    zVar.setResult(computation.compute())
                } catch (e: Exception) {
                    zVar.setException(e)
                }
                return
            }
            23 -> {
                val sampler = target as GaugeSampler
                val obj1 = argument as Timer

                // A null reading is dropped, so readings gains entries only for successful
                // collections.
                val reading = sampler.collectReading(obj1)
                if (reading != null) {
                    sampler.readings.add(reading)
                }
                return
            }
            24 -> {
                // Codes 24 to 28 forward the pair unchanged to static helpers, each needing the
                // exact receiver and argument types cast here.
                E0.b(target as E0, argument as ya)
                return
            }
            25 -> {
                M5.a(target as M5, argument as R1)
                return
            }
            26 -> {
                Q6.a(target as P1, argument as Q6)
                return
            }
            27 -> {
                // The receiver is passed uncast, so this code accepts any target type, including
                // null.
                V9.a(target, argument as U9)
                return
            }
            28 -> {
                h2.a(target as V1, argument as N4)
                return
            }
            else -> {
                rc.a(target as rc, argument as ByteArray)
                return
            }
        }
    }
}
