/*
 * Dispatches one deferred action, picked by an integer code, to a target object of unknown type.
 * Each branch casts the target to the type it needs, so the code and the target must be created as
 * a matching pair. A mismatched pair throws ClassCastException when run() executes. Several
 * branches hand further work to a main-thread Handler, or to a new Runnable built from another
 * code, so a single task can schedule later steps. The class keeps no state of its own beyond the
 * two constructor values.
 */
package androidx.room

import app.dialog.BackToFrontAdTimer
import app.dialog.LandingAdTimer

import android.content.Intent
import android.os.Environment

import androidx.activity.sYIOsdym
import androidx.core.view.inputmethod.PmWuSOdO_2
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import antiviruscontract.AntivirusMainView
import app.lock.BreakInPhotoThread

import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter
import clean.lib.mireria.ui.activity.CleanJunkActivity
import clean.lib.main.ui.activity.developer.DeveloperActivity
import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity
import clean.lib.securebrowser.ui.activity.WebBrowserActivity
import clean.lib.toolbar.service.ToolbarService
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter

import com.velvotra.core.AdManager
import com.applovin.impl.sdk.d
import com.applovin.impl.sdk.j
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.firebase.perf.metrics.AppStartTrace
import com.inmobi.media.Ic
import com.inmobi.media.N
import com.inmobi.media.b
import com.inmobi.media.d4
import com.inmobi.media.s1
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity

import deferred.DeferredUpdater
import app.clean.ui.CallbackDispatcher

import fileexplorer.filemanager.ds.R

import app.ui.overlay.PlayerOverlayController
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import app.util.ActivityLauncher
import speedtest.SpeedTestCountdown
import miberia.BrowserDataView
import android.os.SystemClock
import app.toolbar.ToolbarManager
import app.toolbar.ToolbarSettings
import antivirus.report.VirusScanner

import java.io.File
import java.util.Arrays

/**
 * Runnable that performs one of several deferred actions on [gFLPeaTM],
 * selected by [hrDDUKao].
 */
class nvJULBLc_2(
    @JvmField val gFLPeaTM: Any,
    @JvmField val hrDDUKao: Int,
)  : Runnable {
    /**
     * run() holds no state of its own: everything it reads or writes belongs to the cast target or
     * to static members of the classes it calls.
     */
    override fun run() {
        when (hrDDUKao) {
            0 -> {
                val tracker = gFLPeaTM as InvalidationTracker
                // Takes the tracker's lock first and the observed-table lock inside it. Other code
                // that holds both locks should use the same order, so the two cannot deadlock.
                synchronized(tracker.nEWTzzOM) {
                    // The flag is cleared while the outer lock is held, so code holding that lock
                    // sees the flag change, the cleared array and the closed resource together.
                    tracker.YmAtwtdK = false
                    val observedTableTracker = tracker.McnFSPUj
                    synchronized(observedTableTracker) {
                        // Every entry in the array is reset to false, and the flag below is set,
                        // before the outer lock is released.
                        Arrays.fill(observedTableTracker.PmWuSOdO, false)
                        observedTableTracker.dxCNPHof = true
                    }
                    // The close happens only if zBFoikda is not null; the safe call skips it
                    // otherwise.
                    tracker.zBFoikda?.close()
                }
            }
            1 -> (gFLPeaTM as QueryInterceptorDatabase).eIjkghmW.nvJULBLc()
            2 -> (gFLPeaTM as QueryInterceptorStatement).eIjkghmW.nvJULBLc()
            3 -> DelayMetCommandHandler.PmWuSOdO(gFLPeaTM as DelayMetCommandHandler)
            4 -> {
                // The cast on this line smart-casts gFLPeaTM to VirusScanner for the rest of the
                // branch, so appResults can be read directly below.
                val listener = (gFLPeaTM as VirusScanner).listener
                if (listener != null) {
                    // The count of app results so far is what the view shows as its progress
                    // number. For example, 12 results shows 12.
                    val size = gFLPeaTM.appResults.size
                    // The listener must be an AntivirusMainPresenter.ScanListener, or the cast
                    // fails. If the presenter's view is null, nothing is shown.
                    val presenter = (listener as AntivirusMainPresenter.ScanListener).presenter
                    val view = presenter.view as AntivirusMainView?
                    view?.setAppProgressNum(size)
                }
            }

            5 -> {
                val photoThread = gFLPeaTM as BreakInPhotoThread
                val broadcastTaskAdded = Intent("BreakInAlertsAdded")
                // LocalBroadcastManager delivers the intent only inside this app's process.
                // Receivers must be registered for the exact action string "BreakInAlertsAdded".
                LocalBroadcastManager.getInstance(photoThread.owner.context).sendBroadcast(broadcastTaskAdded)
            }

            6 -> {
                val activity = gFLPeaTM as CleanJunkActivity
                activity.runAfterInterstitialAd { activity.onResumeAfterAd() }
            }

            7 -> {
                val countDown = gFLPeaTM as BackToFrontAdTimer
                val activity = countDown.activity
                // A finishing activity gets no ad, and nothing else is done for it.
                if (activity.isFinishing) {
                    return
                } else {
                    // Both callbacks call finishAfterAd, so the activity finishes whether the
                    // "I_AppBackToFront" interstitial closes normally or fails to show.
                    AdManager.getInstance().showInterstitialAd(activity, "I_AppBackToFront", object : AdManager.AdShowCallback {
                        override fun onAdClosed() {
                            activity.finishAfterAd()
                        }

                        override fun onAdFailedToShow(error: String?) {
                            activity.finishAfterAd()
                        }
                    })
                }
            }

            8 -> (gFLPeaTM as LandingAdTimer).activity.goToNextPage()

            9 -> (gFLPeaTM as DeveloperActivity).loadCommonList()

            10 -> {
                val presenter = gFLPeaTM as NetworkSpeedTestPresenter
                val view = presenter.view as BrowserDataView?
                if (view != null) {
                    // running is set before the countdown is created and started. If the view
                    // is null, neither the flag nor the countdown changes.
                    presenter.running = true
                    // Posting sYIOsdym with code 15 runs the view update on the presenter's main
                    // handler, not on the thread running this task.
                    presenter.mainHandler.post(sYIOsdym(view, 15))
                    // The countdown is stored in presenter.timer before start(), so other code can
                    // reach and stop the running timer through the presenter.
                    val countdown = SpeedTestCountdown(presenter)
                    presenter.timer = countdown
                    countdown.start()
                }
            }

            11 -> {
                val countdown = gFLPeaTM as SpeedTestCountdown
                val presenter = countdown.presenter
                val view = presenter.view as BrowserDataView?
                if (view != null) {
                    // The download phase is over: its average speed is the final download speed.
                    val state = presenter.speedTestState
                    // Math.max keeps the divisor at least 1 ms, so a zero elapsed time cannot
                    // divide by zero.
                    val elapsed = Math.max(1L, SystemClock.elapsedRealtime() - state.downloadStartTime)
                    // Bytes times 1000 over milliseconds gives bytes per second. For example,
                    // 5,000,000 bytes over 2,000 ms gives 2,500,000.
                    view.deleteItemById(state.downloadedBytes * 1000L / elapsed)
                    // Code 16 is posted for the same countdown one second later, so the next step
                    // runs on the main handler after this result is shown.
                    presenter.mainHandler.postDelayed(sYIOsdym(countdown, 16), 1000L)
                }
            }

            12 -> {
                val activity = gFLPeaTM as TelsaRaMainActivity
                // A finishing activity is left alone. Otherwise the flag is turned off and the
                // whole list is redrawn.
                if (!activity.isFinishing) {
                    activity.junkAdapter.setShowOpenSuccess(false)
                    activity.junkAdapter.notifyDataSetChanged()
                }
            }

            13 -> {
                val target = gFLPeaTM as FragmentActivity
                // The guide dialog is started from the given activity with its force-stop tip
                // string as the message.
                CommonGuideDialogActivity.startWithMessage(target, target.getString(R.string.recent_app_force_stop_tip))
            }

            14 -> WebBrowserActivity.injectNightModeCss(gFLPeaTM as WebBrowserActivity)
            15 -> {
                val toolbarManager = gFLPeaTM as ToolbarManager
                val nightModeIconManager = toolbarManager.appContext
                // The service is started only while the toolbar setting is on. When it is off,
                // this branch does nothing.
                if (ToolbarSettings.isToolbarEnabled(nightModeIconManager)) {
                    val intent = Intent(nightModeIconManager, ToolbarService::class.java)
                    // The launch goes through ActivityLauncher, not a direct startService, with
                    // the two boolean flags and a PmWuSOdO_2 callback built from code 9.
                    ActivityLauncher.getInstance(nightModeIconManager).startService(intent, true, false, PmWuSOdO_2(toolbarManager, 9))
                }
            }
            16 -> {
                // Fills the WhatsApp folders with sample files for testing the cleaner
                for (s in WhatsAppCleanerDeveloperActivity.imageDirs as List<String>) {
                    // Each folder path is taken relative to the external storage root. Five files
                    // are made per folder.
                    val file = File(Environment.getExternalStorageDirectory(), s)
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test.jpg"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test1.jpg"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test2.jpg"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test3.jpg"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test4.jpg"))
                }
                for (s in WhatsAppCleanerDeveloperActivity.videoDirs as List<String>) {
                    val file = File(Environment.getExternalStorageDirectory(), s)
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test.mp4"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test1.mp4"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test2.mp4"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test3.mp4"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test4.mp4"))
                }
                for (s in WhatsAppCleanerDeveloperActivity.voiceNoteDirs as List<String>) {
                    val file = File(Environment.getExternalStorageDirectory(), s)
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test.opus"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test1.opus"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test2.opus"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test3.opus"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test4.opus"))
                }
                for (s in WhatsAppCleanerDeveloperActivity.audioDirs as List<String>) {
                    val file = File(Environment.getExternalStorageDirectory(), s)
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test.mp3"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test1.mp3"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test2.mp3"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test3.mp3"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test4.mp3"))
                }
                for (s in WhatsAppCleanerDeveloperActivity.documentDirs as List<String>) {
                    val file = File(Environment.getExternalStorageDirectory(), s)
                    // Document folders get mixed extensions (.doc, .pdf, .xml, .txt), unlike the
                    // single-type loops above.
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test.doc"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test1.pdf"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test2.xml"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test3.doc"))
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test4.txt"))
                }
                for (s in WhatsAppCleanerDeveloperActivity.allJunkDirs as List<String>) {
                    val file = File(Environment.getExternalStorageDirectory(), s)
                    // Each junk folder gets one text file, not five.
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(File(file, "test.txt"))
                }
            }
            17 -> {
                val target = gFLPeaTM as WifiSecurityWhiteListPresenter
                val whiteList =
                    target.store.dao
                        .loadWhiteList()
                // The white list is loaded on whatever thread runs this task. It is then passed
                // with code 5 to the main handler, which delivers it to the presenter.
                val runnable = OcRIrQdF_2(5, target, whiteList)
                target.mainHandler.post(runnable)
            }
            18 -> d.PmWuSOdO(gFLPeaTM as d)
            19 -> j.YmAtwtdK(gFLPeaTM as j)
            20 -> MaxAdPlacer.PmWuSOdO(gFLPeaTM as MaxAdPlacer)
            21 -> (gFLPeaTM as PlayerOverlayController).update()
            // Passes true to update; the other branches pass no argument.
            23 -> (gFLPeaTM as DeferredUpdater).update(true)
            24 -> {
                // This bare cast smart-casts gFLPeaTM to AppStartTrace for the whole block, or
                // throws if the target is of another type.
                gFLPeaTM as AppStartTrace
                val aSTraceMetricBuilder = TraceMetric.newBuilder()
                aSTraceMetricBuilder.setName("_as")
                // The "_as" trace starts at the start time of nvJULBLc() and runs until ROGNRzei.
                // Its subtraces are attached only after they are all built.
                aSTraceMetricBuilder.setStartTimeUs(gFLPeaTM.nvJULBLc().hrDDUKao)
                aSTraceMetricBuilder.setDurationUs(gFLPeaTM.nvJULBLc().getDurationMicros(gFLPeaTM.ROGNRzei))


                // The capacity is 3 because at most three subtraces are added: "_astui" always,
                // and the other two only when sbyKnKcC exists.
                val arrayList = ArrayList<TraceMetric>(3)
                val metricBuilder = TraceMetric.newBuilder()
                metricBuilder.setName("_astui")
                metricBuilder.setStartTimeUs(gFLPeaTM.nvJULBLc().hrDDUKao)
                // "_astui" shares its start with "_as" but ends at MIpQNPFo.
                metricBuilder.setDurationUs(gFLPeaTM.nvJULBLc().getDurationMicros(gFLPeaTM.MIpQNPFo))
                arrayList.add(metricBuilder.build())

                // Without sbyKnKcC, the "_astfd" and "_asti" subtraces are left out, and only
                // "_astui" is attached.
                if (gFLPeaTM.sbyKnKcC != null) {
                    val trace = TraceMetric.newBuilder()
                    trace.setName("_astfd")
                    trace.setStartTimeUs(gFLPeaTM.MIpQNPFo.hrDDUKao)
                    // "_astfd" runs from MIpQNPFo to sbyKnKcC, and "_asti" then runs from sbyKnKcC
                    // to ROGNRzei, so the two join end to end.
                    trace.setDurationUs(gFLPeaTM.MIpQNPFo.getDurationMicros(gFLPeaTM.sbyKnKcC))
                    arrayList.add(trace.build())
                    val aSTraceMetricBuilder3 = TraceMetric.newBuilder()
                    aSTraceMetricBuilder3.setName("_asti")
                    aSTraceMetricBuilder3.setStartTimeUs(gFLPeaTM.sbyKnKcC.hrDDUKao)
                    aSTraceMetricBuilder3.setDurationUs(gFLPeaTM.sbyKnKcC.getDurationMicros(gFLPeaTM.ROGNRzei))
                    arrayList.add(aSTraceMetricBuilder3.build())
                }
                aSTraceMetricBuilder.addAllSubtraces(arrayList)
                aSTraceMetricBuilder.addPerfSessions(gFLPeaTM.DegFpMDI.nvJULBLc())
                // The finished metric, with its subtraces and perf sessions, is handed on with the
                // FOREGROUND_BACKGROUND process state.
                gFLPeaTM.gFLPeaTM.whhQzVhJ(aSTraceMetricBuilder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND)
            }

            25 -> Ic.a(gFLPeaTM as Ic)

            26 -> N.a(gFLPeaTM as N)

            27 -> b.b(gFLPeaTM as b)
            28 -> d4.a(gFLPeaTM as d4)
            else -> s1.a(gFLPeaTM as s1)
        }
    }
}
