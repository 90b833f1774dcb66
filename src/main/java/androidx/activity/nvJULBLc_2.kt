/*
 * Runs one of many unrelated deferred actions against a single target object held as Any, with the
 * action chosen by an integer code. Each instance pairs a target with a code. run() casts the
 * target to the type that code's branch expects and calls into it, so a mismatched pair fails with
 * a ClassCastException. The branches cover a menu refresh, delegating a constrained background
 * worker, scan screens and their ads, app-lock package lists, speed-test and Wi-Fi list updates,
 * animations, listener dispatch, a countdown and surface cleanup. Where a branch locks, it locks
 * on objects owned by its target, not on this runnable.
 */
package androidx.activity

import anim.AnimationTask
import animlisteners.InhaleAnimUpdateListener
import logging.AnimationLogger
import android.animation.ValueAnimator
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import antivirus.report.VirusScanner
import antiviruscontract.AntivirusMainView
import app.ads.CommonUtils
import app.applock2.AppLockService
import app.clean.ui.ViewAnimatorUpdateListener
import clean.lib.antivirus.ui.activity.AntivirusAppsActivity
import clean.lib.antivirus.ui.activity.AntivirusDeveloperActivity
import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity
import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter
import clean.lib.elvifen.ui.activity.ScanElviFenActivity
import clean.lib.mireria.ui.activity.ScanJunkActivity
import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import clean.lib.securebrowser.ui.activity.WebBrowserActivity
import clean.lib.securebrowser.ui.view.ExitInhaleAnimView
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter
import com.applovin.impl.sdk.b
import com.facebook.internal.DeJoCIgx_2
import com.inmobi.ads.InMobiAudio
import concurrent.CountdownTask
import flags.DelayedFlagHolder
import app.diary.handlers.MultiPurposeListener
import mainpage.MainController
import miberia.BrowserDataView
import speedtest.SpeedTestTimer
import startup.StartTrigger
import video.VideoSurfaceHolder
import app.util.DensityUtils
import app.util2.CollectionUtils2
import virusscan.db.ScanResultDao
import android.app.Activity
import android.content.Intent
import app.diary.handlers.ActionDispatcher
import clean.lib.wifisecurity.ui.activity.ScanModels
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract

/**
 * gFLPeaTM is the target the chosen branch acts on. hrDDUKao selects the branch. Neither is
 * checked at construction, so a wrong pairing shows up only when run() executes.
 */
class nvJULBLc_2(
    val gFLPeaTM: Any,
    val hrDDUKao: Int,
) : Runnable {

    override fun run() {
        // Codes with no branch of their own fall to the final else, which casts the target to the
        // type named there. For example, 1, 18 and 27 go there, as do negative or large values.
        when (hrDDUKao) {
            // Asks the activity to rebuild its options menu on its next pass.
            0 -> (gFLPeaTM as ComponentActivity).invalidateOptionsMenu()

            2 -> {
                val target = gFLPeaTM as ConstraintTrackingWorker
                // If the worker's future was already cancelled, nothing below runs and no result
                // is set.
                if (!target.future.isCancelled) {
                    val className =
                        target.inputData.PmWuSOdO("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.get()

                    // A missing or empty class-name argument skips delegation and ends the work
                    // with Failure in the else branch further down.
                    if (className != null && className.isNotEmpty()) {
                        // The delegate is built through the worker factory from the application
                        // context, the class name and the target's hrDDUKao. When the factory
                        // returns null, the work fails at once.
                        target.delegate =
                            target.workerFactory.PmWuSOdO(target.applicationContext, className, target.hrDDUKao)
                        if (target.delegate == null) {
                            val s = ConstraintTrackingWorkerKt.nvJULBLc
                            logger.nvJULBLc(s, "No worker to delegate to.")
                            target.future.zBFoikda(ListenableWorker.Result.Failure())
                        } else {
                            val workManagerImpl = WorkManagerImpl.getInstance(target.applicationContext)
                            val workSpecDao = workManagerImpl.whhQzVhJ.bEbJXkte()
                            val id = target.id.toString()
                            // The stored WorkSpec is looked up by the worker's id string. If none
                            // is found, the result is Failure and the delegate is never started.
                            val workSpec = workSpecDao.NvwnjCUf(id)
                            if (workSpec == null) {
                                target.future.zBFoikda(ListenableWorker.Result.Failure())
                            } else {
                                val trackers = workManagerImpl.trackers
                                val constraintsTracker = WorkConstraintsTrackerImpl(trackers, target)
                                val workSpecs = listOf(workSpec)

                                // The new tracker is fed a one-element list holding only this
                                // worker's spec. The check that follows then asks whether that
                                // id's constraints hold at this moment.
                                constraintsTracker.dxCNPHof(workSpecs)
                                if (constraintsTracker.whhQzVhJ(target.id.toString())) {
                                    logger.nvJULBLc(
                                        ConstraintTrackingWorkerKt.nvJULBLc,
                                        "Constraints met for delegate $className"
                                    )
                                    try {
                                        // The !! relies on the null check of delegate above, since
                                        // this path is reached only when the factory returned a
                                        // worker.
                                        val worker = target.delegate!!
                                        val startWork = worker.startWork()
                                        val lifecycle = androidx.lifecycle.nvJULBLc_2(2, target, startWork)
                                        val backgroundExecutor = target.backgroundExecutor
                                        // The listener is attached to the delegate's own future
                                        // and runs on the worker's background executor. The
                                        // outcome of startWork is therefore handled off the
                                        // calling thread.
                                        startWork.addListener(lifecycle, backgroundExecutor)
                                    } catch (throwable: Throwable) {
                                        val s = ConstraintTrackingWorkerKt.nvJULBLc
                                        val str = "Delegated worker $className threw exception in startWork."

                                        logger.PmWuSOdO(s, str, throwable)
                                        // Reading eIjkghmW and setting the result both happen
                                        // under the worker's gFLPeaTM lock. When the flag is set,
                                        // a throw from startWork becomes Retry; otherwise it
                                        // becomes Failure.
                                        synchronized(target.gFLPeaTM) {
                                            if (target.eIjkghmW) {
                                                logger.nvJULBLc(s, "Constraints were unmet, Retrying.")
                                                target.future.zBFoikda(ListenableWorker.Result.Retry())
                                                Unit
                                            } else {
                                                target.future.zBFoikda(ListenableWorker.Result.Failure())
                                                Unit
                                            }
                                        }
                                    }
                                } else {
                                    logger.nvJULBLc(
                                        ConstraintTrackingWorkerKt.nvJULBLc,
                                        "Constraints not met for delegate $className. Requesting retry."
                                    )

                                    // When the constraints are not met, the delegate is not
                                    // started and the work asks to be retried rather than failing.
                                    target.future.zBFoikda(ListenableWorker.Result.Retry())
                                }
                            }
                        }
                    } else {
                        val s = ConstraintTrackingWorkerKt.nvJULBLc
                        logger.whhQzVhJ(s, "No worker to delegate to.")
                        target.future.zBFoikda(ListenableWorker.Result.Failure())
                    }
                }
            }

            3 -> {
                val engine = gFLPeaTM as VirusScanner
                val listener = engine.listener
                // Nothing runs until the engine has a listener. The listener must be an
                // AntivirusMainPresenter.ScanListener, or the cast throws.
                if (listener != null) {

                    ((listener as AntivirusMainPresenter.ScanListener).presenter.view as AntivirusMainView?)
                        ?.startProgressAnimator()
                    ((engine.listener as AntivirusMainPresenter.ScanListener).presenter.view as AntivirusMainView?)
                        ?.let {
                            it.startShieldRotation()
                            it.showScanningPath(
                                it.context.getString(fileexplorer.filemanager.ds.R.string.desc_clipboard_privacy)
                            )
                        }
                }
            }

            4 -> {
                val task = gFLPeaTM as VirusScanner.FileScanCallback
                val context = task.scanner.context
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, "Server Corrupted!!", 1).show()
            }

            5 -> {
                val activity = gFLPeaTM as AntivirusAppsActivity
                // A finishing activity is left alone. Otherwise onResumeAfterAd runs through
                // runAfterInterstitialAd.
                if (!activity.isFinishing) {
                    val intent = activity.intent

                    activity.runAfterInterstitialAd { activity.onResumeAfterAd() }
                }
            }

            6 -> {
                val activity = gFLPeaTM as AntivirusDeveloperActivity
                val database = ScanResultDao(activity)
                    .getDatabase()
                    .writableDatabase

                // Passing null for the where clause removes every row of the scan_result table.
                database.delete("scan_result", null, null)
            }

            7 -> {
                val activity = gFLPeaTM as PrepareScanVirusActivity
                // After the interstitial the engine screen opens when the activity resumes; with no
                // ad to show it opens straight away.
                if (!activity.isFinishing) {
                    val intent = activity.intent
                    CommonUtils.showInterstitialAd(
                        activity,
                        "I_PreScanVirus",
                        object : CommonUtils.InterstitialCallback {
                            override fun onAdShown() {
                                activity.readyToOpenEngine = true
                            }

                            // The activity finishes after opening the engine screen, so it does
                            // not stay behind it on the back stack.
                            override fun onNoImpression(host: Activity) {
                                activity.startActivity(Intent(activity, AntivirusEngineReadyActivity::class.java))
                                activity.finish()
                            }
                        }
                    )
                }
            }

            8 -> {
                val service = gFLPeaTM as AppLockService
                // The locked-app list from settings is rebuilt into the lock manager's two package
                // lists. A null or empty result clears both lists in the else branch.
                val lockedApps = service.settingsStore.getLockedAppInfos()
                val isEmpty = CollectionUtils2.isNullOrEmpty(lockedApps)
                if (!isEmpty) {
                    val emptyList = ArrayList<String>()
                    val list = ArrayList<String>()
                    // Every locked app's package goes into the first list. Only apps with selected
                    // set also go into the disguise list. For example, with A (selected) and B
                    // (not selected), the lists become [A, B] and [A].
                    for (app in lockedApps) {
                        val packageName = app.packageName
                        emptyList.add(packageName)
                        val disguise = app.selected
                        if (disguise) {
                            AppLockService.log.debug("Disguise lock packageName: $packageName")
                            list.add(packageName)
                        }
                    }
                    val engine = service.appLockManager
                    // Each list is cleared and refilled in place, not replaced, so anything
                    // holding these list objects sees the new contents.
                    engine.config.lockedPackages.apply {
                        clear()
                        addAll(emptyList)
                    }
                    // updateMonitor is called after the locked packages are replaced and before
                    // the disguise packages are, in both branches.
                    engine.updateMonitor()
                    engine.config.disguisePackages.apply {
                        clear()
                        addAll(list)
                    }
                } else {
                    val engine = service.appLockManager
                    engine.config.lockedPackages.clear()
                    engine.updateMonitor()
                    engine.config.disguisePackages.clear()
                }
            }

            9 -> {
                val activity = gFLPeaTM as ScanElviFenActivity
                // Moves the scan screen to state 3.
                activity.setScanState(3)
            }

            10 -> {
                val activity = gFLPeaTM as ScanJunkActivity
                // Moves the junk-scan page to state 3.
                activity.setPageState(3)
            }

            11 -> {
                val task = gFLPeaTM as MainController.RefreshTask
                // Asks the outer controller's refresher to refresh.
                task.outer.refresher.refresh()
            }

            12 -> {
                val presenter = gFLPeaTM as NetworkSpeedTestPresenter
                val view = presenter.view as BrowserDataView?
                if (view != null) {
                    view.clearSelection()
                    presenter.running = false
                    presenter.ready = false
                    val timer = presenter.timer
                    timer?.cancel()
                    presenter.reloadData()
                }
            }

            13 -> {
                val task = gFLPeaTM as SpeedTestTimer
                val presenter = task.presenter
                // A tick of the upload phase: the average upload speed so far, in bytes per second.
                val state = presenter.speedTestState
                // The elapsed time is floored at 1 ms so the division below can't divide by zero.
                // Multiplying by 1000 turns bytes per millisecond into the shown rate. For
                // example, 2,500,000 bytes after 2000 ms gives 1,250,000.
                val elapsed = Math.max(1L, android.os.SystemClock.elapsedRealtime() - state.uploadStartTime)
                (presenter.view as BrowserDataView?)?.showItemById(state.uploadedBytes * 1000L / elapsed)
            }

            14 -> {
                val activity = gFLPeaTM as WebBrowserActivity
                // The free height is the home page height minus a 56 dp bar and the navigation
                // layout. For example, with dpToPx(56f)=112, a 1400 px page and a 100 px
                // navigation bar, 1188 px remain.
                val homePageViewHeight = (activity.homePageView.height - DensityUtils.dpToPx(56f)
                        - activity.navigationLayout.height)
                // The native ad presenter is created only when at least 250 dp of that height is
                // free. Otherwise only a debug line is logged, and nativeAdPresenter keeps
                // whatever value it had.
                if (homePageViewHeight.toDouble() >= DensityUtils.dpToPx(250f)) {

                    activity.nativeAdPresenter = com.velvotra.core.AdManager.getInstance()
                        .createNativeAdPresenter(MultiPurposeListener(activity, 13))
                } else {
                    val logger = WebBrowserActivity.LOG
                    logger.debug("no space to show ad");
                }
            }

            15 -> {
                val exitInhaleAnimView = gFLPeaTM as ExitInhaleAnimView
                if (exitInhaleAnimView.firstInhaleAnimator != null) {

                    // Any earlier animator has its listeners removed before end(), so its
                    // end-of-animation listeners don't react to this forced stop.
                    exitInhaleAnimView.firstInhaleAnimator!!.removeAllListeners()
                    exitInhaleAnimView.firstInhaleAnimator!!.end()
                }
                if (exitInhaleAnimView.secondInhaleAnimator != null) {

                    exitInhaleAnimView.secondInhaleAnimator!!.removeAllListeners()
                    exitInhaleAnimView.secondInhaleAnimator!!.end()
                }

                val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

                // Both new animators run from 0 to 100 over 1200 ms and share one interpolator
                // instance.
                exitInhaleAnimView.firstInhaleAnimator = ValueAnimator.ofFloat(0.0f, 100.0f).apply {
                    duration = 1200L
                }
                exitInhaleAnimView.firstInhaleAnimator!!.interpolator = accelerateDecelerateInterpolator

                exitInhaleAnimView.secondInhaleAnimator = ValueAnimator.ofFloat(0.0f, 100.0f).apply {
                    duration = 1200L
                }
                exitInhaleAnimView.secondInhaleAnimator!!.interpolator = accelerateDecelerateInterpolator

                exitInhaleAnimView.firstInhaleAnimator!!.addUpdateListener(
                    ViewAnimatorUpdateListener(exitInhaleAnimView, 2)
                )
                exitInhaleAnimView.secondInhaleAnimator!!.addUpdateListener(
                    InhaleAnimUpdateListener(exitInhaleAnimView, 1)
                )
                // Only the second animator is started here. The first is built and given its
                // update listener but not started in this branch.
                exitInhaleAnimView.secondInhaleAnimator!!.start()
            }

            16 -> {
                val wifiSecurityMainActivity = gFLPeaTM as WifiSecurityMainActivity
                // The action with code 13 runs after the interstitial step.
                wifiSecurityMainActivity.runAfterInterstitialAd(ActionDispatcher(wifiSecurityMainActivity, 13))
            }

            17 -> {
                val presenter = gFLPeaTM as WifiSecurityWhiteListPresenter
                val controller = presenter.store
                // Keying the map by SSID removes duplicates. Two results named "Home" and Home,
                // with and without quotes, end up as one entry.
                val map = HashMap<String, ScanModels.WhiteListItem>()
                val whiteList = controller.dao.loadWhiteList()
                val whiteListSsids = HashSet<String>()
                for (item in whiteList) {
                    whiteListSsids.add(item.ssid)
                }
                val context = controller.context
                val wifiManager = context.applicationContext.getSystemService("wifi") as WifiManager
                // From API 29 on, the list comes from the current scan results, and empty SSIDs
                // are dropped. On older versions, the configured networks are used, and only when
                // both permissions are granted (0 is PERMISSION_GRANTED).
                if (Build.VERSION.SDK_INT >= 29) {
                    val scanResults = wifiManager.scanResults
                    if (scanResults != null) {
                        for (result in scanResults) {
                            val ssid = result.SSID.replace("\"", "")
                            if (!TextUtils.isEmpty(ssid) && !whiteListSsids.contains(ssid)) {
                                map[ssid] = ScanModels.WhiteListItem(ssid)
                            }
                        }
                    }
                } else if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE") == 0
                ) {
                    for (configuration in wifiManager.configuredNetworks ?: emptyList()) {
                        val ssid = configuration.SSID.replace("\"", "")
                        // SSIDs already on the white list are left out, so the list offers only
                        // networks not yet whitelisted.
                        if (!whiteListSsids.contains(ssid)) {
                            map[ssid] = ScanModels.WhiteListItem(ssid)
                        }
                    }
                }
                val uniqueWifiSsidList = ArrayList(map.values)
                // The list is built on the calling thread, and the view is updated through the
                // main handler. If the view is gone by then, the update is skipped.
                presenter.mainHandler.post {
                    (presenter.view as WifiSecurityWhiteListContract.WhiteListView?)?.updateAlternativeList(uniqueWifiSsidList)
                }
            }

            19 -> {
                @Suppress("UNCHECKED_CAST")
                val task = gFLPeaTM as AnimationTask<Any>
                val result = task.result
                // A null result does nothing. A non-null value goes to the success listeners, and
                // otherwise the result's exception goes to the failure listeners.
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(task) {
                            val successListeners = task.successListeners
                            // The listeners are iterated over a copy, so a listener that adds or
                            // removes listeners during the callback does not disturb the loop.
                            for (listener in ArrayList(successListeners)) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val failureListeners = ArrayList(task.failureListeners)
                            // With no failure listener registered, the exception is logged as a
                            // warning instead of being dropped silently.
                            if (failureListeners.isEmpty()) {
                                AnimationLogger.warning(
                                    "Lottie encountered an error but no failure listener was added:",
                                    exception
                                )
                            } else {
                                for (listener in failureListeners) {
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }

            20 -> b.nvJULBLc(gFLPeaTM as b)

            21 -> com.applovin.impl.sdk.network.b.nvJULBLc(gFLPeaTM as com.applovin.impl.sdk.network.b)

            22 -> {
                val facebookTask = gFLPeaTM as DeJoCIgx_2.PmWuSOdO_2
                facebookTask.nvJULBLc()
            }

            23 -> {
                val task = gFLPeaTM as CountdownTask
                // Each run counts down by one under the task's lock. A finished task is not
                // touched. For example, remaining 1 becomes 0 and calls complete(), while
                // remaining 0 becomes -1 and records an IllegalStateException instead.
                synchronized(task.lock) {
                    if (!task.finished) {
                        task.remaining -= 1L
                        val remaining = task.remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val illegalStateException = IllegalStateException()
                                synchronized(task.lock) {
                                    task.error = illegalStateException
                                }
                            } else {
                                task.complete()
                            }
                        }
                    }
                }
            }

            24 -> {
                val holder = gFLPeaTM as DelayedFlagHolder
                holder.applyFlags()
            }

            25 -> (gFLPeaTM as StartTrigger).startable.start()

            26 -> {
                val renderer = gFLPeaTM as VideoSurfaceHolder
                val surface = renderer.surface
                // The callbacks are told about the release only when a surface exists, and they
                // are told before it is released.
                if (surface != null) {
                    for (listener in renderer.callbacks) {
                        listener.onSurfaceReleased()
                    }
                }
                val texture = renderer.surfaceTexture
                texture?.release()
                surface?.release()
                // Both fields are nulled after release, so a second run finds no surface, notifies
                // no one and releases nothing again.
                renderer.surfaceTexture = null
                renderer.surface = null
            }

            28 -> (gFLPeaTM as com.google.android.material.timepicker.whhQzVhJ_2).bIECxMWv()

            else -> InMobiAudio.a(gFLPeaTM as InMobiAudio)
        }
    }
}
