/*
 * Runs one of twenty-nine unrelated deferred actions against a single target object, with the
 * action chosen by an integer code given at construction. Callers pair a code with a target of the
 * matching type, then post or execute the instance as a Runnable. run() casts the target to the
 * type that code expects and carries out that action in place. The instance holds no state besides
 * its two constructor values, so each run of the same object takes the same branch on the same
 * target.
 */
package androidx.activity

import antivirus.report.VirusScanner

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.compose.material.ripple.RippleHostView
import androidx.core.content.ContextCompat
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.QueryInterceptorStatement
import androidx.work.Logger
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import androidx.work.impl.utils.WorkTimer

import app.clean.ui.AnimatorUpdateActionListener
import crashguard.CrashGuard
import events.EventTask
import app.dialog.BackToFrontAdTimer
import app.scan3.ScanAnimationUpdateListener
import app.core.CrashReporter
import app.click.FirebaseIntentService
import app.dispatch.JunkCleaningListener
import app.util.DeviceUtils
import miberia.BrowserDataView
import miberia.BrowserLoadView
import speedtest.SpeedTestCountdown

import clean.lib.antivirus.ui.activity.AntivirusMainActivity
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity
import clean.lib.application.ApplicationDelegateManager
import clean.lib.common.ui.view.MaskingAnimationListener
import clean.lib.common.ui.view.MaskingView
import clean.lib.mireria.ui.view.JunkCleaningView
import clean.lib.main.ui.activity.InitEngineActivity
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity
import clean.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity
import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import clean.lib.toolbar.service.ToolbarService

import com.velvotra.core.AdManager
import com.velvotra.core.AdsAppStateController
import com.applovin.impl.sdk.j
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.Ca
import com.inmobi.media.E0
import com.inmobi.media.M5
import com.inmobi.media.x0

import sync.SyncController

import notification.service.NotifyListenerService

import ads.util.UmpCompleteCallback

import fileexplorer.filemanager.ds.R

/**
 * gFLPeaTM is the target and hrDDUKao the code. A target whose type does not match its code fails
 * with ClassCastException at the cast, and any code outside 0 to 28, negatives included, falls
 * through to the final branch.
 */
class sYIOsdym(@JvmField val gFLPeaTM: Any?, @JvmField val hrDDUKao: Int) : Runnable {
    override fun run() {
        // Only code 19 tolerates a null target, because its cast is to a nullable type followed by
        // a safe call. Every other branch casts to a non-null type and throws on null.
        when (hrDDUKao) {
            // Dialog.onBackPressed cancels the dialog only if the dialog is cancelable.
            0 -> (gFLPeaTM as android.app.Dialog).onBackPressed()
            1 -> RippleHostView.nvJULBLc(gFLPeaTM as RippleHostView)
            2 -> with(gFLPeaTM as MultiInstanceInvalidationClient) {
                try {
                    // The service reference is copied into a local so the null check and the
                    // remote call use the same value. When it is null, nothing is registered and
                    // no error is raised.
                    val iMultiInstanceInvalidationService = sYIOsdym
                    if (iMultiInstanceInvalidationService != null) {
                        gngQmHsr = iMultiInstanceInvalidationService.JSdBwgoi(YmAtwtdK, nvJULBLc)
                        val invalidationTracker = PmWuSOdO
                        val observer = OcRIrQdF
                        invalidationTracker.nvJULBLc(observer)
                    }
                } catch (e: RemoteException) {
                    // A failed remote call is only logged. The observer is then never added to the
                    // tracker, because that step sits after the call inside the try.
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            3 -> (gFLPeaTM as QueryInterceptorStatement).eIjkghmW.nvJULBLc()
            4 -> with(gFLPeaTM as DelayMetCommandHandler) {
                // TzveJSLb works as a once-only gate. The first run moves it from 0 to 1, and any
                // later run with a non-zero value only logs that work already started.
                if (TzveJSLb == 0) {
                    TzveJSLb = 1
                    Logger.gngQmHsr().nvJULBLc(DelayMetCommandHandler.gpbpyAuA, "onAllConstraintsMet for $eIjkghmW")
                    // When zBFoikda returns false, dxCNPHof is called and no timer is started.
                    // Otherwise the timer path below runs.
                    if (!UuVarXby.UuVarXby.zBFoikda(ROGNRzei, null)) {
                        dxCNPHof()
                    } else {
                        val workTimer = UuVarXby.eIjkghmW
                        val workGenerationalId = eIjkghmW
                        // Holding the timer's dxCNPHof lock makes the steps below one unit for
                        // other holders of that lock. First nvJULBLc is called for the id. Then
                        // the new runnable and this handler are stored under that same id in the
                        // two maps, and only after that is the runnable scheduled.
                        synchronized(workTimer.dxCNPHof) {
                            Logger.gngQmHsr().nvJULBLc(WorkTimer.gngQmHsr, "Starting timer for $workGenerationalId")
                            workTimer.nvJULBLc(workGenerationalId)
                            val workTimerRunnable = WorkTimer.WorkTimerRunnable(workTimer, workGenerationalId)
                            workTimer.PmWuSOdO[workGenerationalId] = workTimerRunnable
                            workTimer.whhQzVhJ[workGenerationalId] = this
                            workTimer.nvJULBLc.nvJULBLc(workTimerRunnable, 600000L)
                        }
                    }
                } else {
                    Logger.gngQmHsr().nvJULBLc(DelayMetCommandHandler.gpbpyAuA, "Already started work for $eIjkghmW")
                }
            }
            // Toast duration 1 is Toast.LENGTH_LONG.
            5 -> Toast.makeText((gFLPeaTM as VirusScanner.ServerErrorToastHolder).scanner.context, "Server Corrupted!!", 1).show()
            6 -> with(gFLPeaTM as AntivirusMainActivity) {
                val valueAnimator = rotationAnimator
                if (valueAnimator != null) {
                    // Listeners are removed before cancel so the cancel does not deliver end or
                    // cancel callbacks to them. The field is then cleared, so a later run skips
                    // this block.
                    valueAnimator.removeAllListeners()
                    rotationAnimator.cancel()
                    rotationAnimator = null
                }
                mainLayout.setBackgroundResource(R.color.transparent)
                scanFlipper.showNext()
                settingsMenuItem.visible = true
                titleBar.update()
                val adapter = threatAdapter
                val list = adapter.items
                // The threat count comes from the first adapter item's itemCount. A null or empty
                // list counts as 0, and so does a first item that reports 0.
                val threatCount = if (list == null || list.isEmpty()) 0 else list[0].itemCount
                updateShieldState(threatCount)
                updateThreatSummary(threatCount)
                // Only a result of zero threats leads to the steps below. They store the current
                // time as last_clean_threats_time in the private (mode 0) antivirus preferences,
                // then call showScanResult(false) on uiHandler after 1800 ms.
                if (threatCount == 0) {
                    val updateInfo = System.currentTimeMillis()
                    val editText = getSharedPreferences("antivirus", 0)?.edit()
                    editText?.putLong("last_clean_threats_time", updateInfo)
                    editText?.apply()
                    uiHandler.postDelayed({ showScanResult(false) }, 1800L)
                }
            }
            7 -> with(gFLPeaTM as VirusPatternUpdateActivity) {
                showUpToDateState()
            }
            8 -> with(gFLPeaTM as ApplicationDelegateManager) {
                val context: Context = this.context
                val name = ComponentName(context, NotifyListenerService::class.java)
                val systemService = context.getSystemService("activity") as ActivityManager?
                if (systemService != null) {
                    // "activity" is Context.ACTIVITY_SERVICE, and Int.MAX_VALUE asks for every
                    // running service with no cap. Finding the listener's component returns from
                    // run(), so nothing is toggled.
                    val runningServices = systemService.getRunningServices(Int.MAX_VALUE)
                    if (runningServices != null) {
                        for (runningServiceInfo in runningServices) {
                            if (runningServiceInfo.service == name) {
                                ApplicationDelegateManager.LOG.debug("Notification listener service is already running")
                                return
                            }
                        }
                    }
                    // This point is reached when the list is null or lacks the component. If no
                    // ActivityManager was returned, the whole block is skipped and nothing is
                    // done.
                    ApplicationDelegateManager.LOG.warn("Notification listener service is granted but not running, toggle it to activate.", null)
                    // Disabling and re-enabling the component makes the system bind the listener again.
                    val componentName = ComponentName(context, NotifyListenerService::class.java)
                    val packageManager = context.packageManager
                    // State 2 is COMPONENT_ENABLED_STATE_DISABLED and state 1 is
                    // COMPONENT_ENABLED_STATE_ENABLED. Flag 1 is DONT_KILL_APP, so the app process
                    // is not killed by either change.
                    packageManager.setComponentEnabledSetting(componentName, 2, 1)
                    packageManager.setComponentEnabledSetting(componentName, 1, 1)
                }
            }
            9 -> with(gFLPeaTM as MaskingView) {
                // Both animators last 500 ms: hideAnimator goes from 0f to 45f and revealAnimator
                // from 0 to 255. Only hideAnimator is started in this branch.
                hideAnimator = ValueAnimator.ofFloat(0.0f, 45.0f).also { it.duration = 500L }
                revealAnimator = ValueAnimator.ofInt(0, 255).also { it.duration = 500L }
                revealAnimator.addUpdateListener(ScanAnimationUpdateListener(this, 0))
                hideAnimator.addUpdateListener(AnimatorUpdateActionListener(this, 1))
                hideAnimator.addListener(MaskingAnimationListener(this))
                val maskingCallback = callback
                if (maskingCallback != null) {
                    // These casts assume the callback is a JunkCleaningView and its listener a
                    // JunkCleaningListener. Any other type throws ClassCastException before the
                    // status bar or banner is touched.
                    val listener = (maskingCallback as JunkCleaningView).listener
                    if (listener != null) {
                        val junkCleaningListener = listener as JunkCleaningListener
                        val cleanJunkActivity = junkCleaningListener.activity
                        DeviceUtils.setLightStatusBarMode(cleanJunkActivity.window, false)
                        DeviceUtils.setStatusBarColor(cleanJunkActivity.window, ContextCompat.getColor(cleanJunkActivity, R.color.colorPrimary))
                        val bannerAdPresenter = cleanJunkActivity.bannerAd
                        if (bannerAdPresenter != null) {
                            // The banner is destroyed and its field cleared, so a second run finds
                            // null and does not destroy it twice.
                            bannerAdPresenter.destroy()
                            cleanJunkActivity.bannerAd = null
                        }
                        // The !! throws if the activity layout lacks v_banner_ad_container.
                        // Visibility 8 is View.GONE.
                        cleanJunkActivity.findViewById<View>(R.id.v_banner_ad_container)!!.visibility = 8
                    }
                }
                hideAnimator.start()
                invalidate()
            }
            10 -> with(gFLPeaTM as BackToFrontAdTimer) {
                activity.finishAfterAd()
            }
            11 -> with(gFLPeaTM as InitEngineActivity) {
                startButton.isEnabled = true
                startButton.alpha = 1.0f
                engineReady = true
            }
            12 -> with(gFLPeaTM as MiscInfoDebugActivity) {
                // AdvertisingIdClient.getAdvertisingIdInfo blocks and refuses to run on the main
                // thread, so this branch must run on a background thread. Its result reaches the
                // view only through runOnUiThread.
                var advertisingIdInfo: AdvertisingIdClient.Info?
                try {
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
                } catch (e: Exception) {
                    MiscInfoDebugActivity.logger.error(null, e)
                    advertisingIdInfo = null
                }
                val advertisingId = advertisingIdInfo?.id
                runOnUiThread { advertisingIdItem.setValue(advertisingId) }
            }
            13 -> (gFLPeaTM as SyncController.SyncHolder).outer.listener.onTriggered()
            14 -> with(gFLPeaTM as NetworkSpeedTestMainActivity) {
                with(presenterDelegate) {
                    val browserLoadView = getPresenter() as BrowserLoadView
                    browserLoadView.showLoadMore()
                    val browserLoadView2 = getPresenter() as BrowserLoadView
                    browserLoadView2.hideLoadMore()
                }
            }
            15 -> (gFLPeaTM as BrowserDataView).refreshList()
            16 -> NetworkSpeedTestPresenter.startUploadTest((gFLPeaTM as SpeedTestCountdown).presenter)
            17 -> with(gFLPeaTM as ToolbarService) {
                try {
                    // Notifying with the fixed id 180702 replaces an earlier notification with
                    // that id rather than adding another. Any exception is logged and recorded,
                    // but not rethrown.
                    getNotificationManager().notify(180702, notification)
                } catch (e: Exception) {
                    ToolbarService.logger.error(null, e)
                    CrashReporter.getInstance().recordError(e)
                }
            }
            18 -> with(gFLPeaTM as AdManager) {
                // Nothing happens in the background. In the foreground every ad controller resumes
                // loading now that the network is back.
                if (AdsAppStateController.isAppInForeground()) {
                    AdManager.logger.debug("Resume ads loading")
                    AdManager.resumeLoadAds(this)
                }
            }
            19 -> (gFLPeaTM as UmpCompleteCallback?)?.onNetworkRequestComplete()
            20 -> j.JfuuieUM(gFLPeaTM as j)
            21 -> with(gFLPeaTM as EventTask) {
                // The task is skipped while CrashGuard reports EventTask as crashing. Any
                // Throwable goes to handleThrowable instead of the thread.
                if (!CrashGuard.isCrashing(EventTask::class.java)) {
                    try {
                        runTask()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventTask::class.java, e)
                    }
                }
            }
            22 -> (gFLPeaTM as com.google.android.exoplayer2.drm.nvJULBLc_2).nvJULBLc(null)
            23 -> (gFLPeaTM as com.google.android.exoplayer2.ui.PmWuSOdO_2).gngQmHsr(false)
            24 -> with(gFLPeaTM as SideSheetBehavior.whhQzVhJ_2) {
                PmWuSOdO = false
                val sideSheetBehavior = `this$0`
                val viewDragHelper = sideSheetBehavior.WGvBWBRN
                // continueSettling(true) returns true while the drag helper still has motion left,
                // and then nvJULBLc is called again with the same nvJULBLc value. PmWuSOdO is
                // reset to false on each pass. When no helper exists or settling has ended,
                // OcRIrQdF(nvJULBLc) is called only if DIYFmBQV equals 2.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.DIYFmBQV == 2) {
                        sideSheetBehavior.OcRIrQdF(nvJULBLc)
                    }
                } else {
                    nvJULBLc(nvJULBLc)
                }
            }
            25 -> {
                val context: Context = (gFLPeaTM as FirebaseMessaging).dxCNPHof
                val applicationContext = context.applicationContext
                // The setup below runs only while proxy_notification_initialized is not true in
                // the com.google.firebase.messaging preferences. The application context is used
                // when present, with the given context as the fallback.
                if (!(applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to true and changes only when the manifest meta-data
                    // holds firebase_messaging_notification_delegation_enabled. Flag 128 is
                    // PackageManager.GET_META_DATA, without which metaData would not be filled in.
                    var delegationEnabled = true
                    try {
                        val appContext = context.applicationContext
                        val packageManager = appContext.packageManager
                        if (packageManager != null) {
                            val applicationInfo = packageManager.getApplicationInfo(appContext.packageName, 128)
                            if (applicationInfo != null) {
                                val bundle = applicationInfo.metaData
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Keeps the default when the package info cannot be read.
                    }
                    // On Android Q and later, PmWuSOdO_2 runs synchronously with code 3, the
                    // context, a fresh completion source and the delegation flag. Below Q, an
                    // already completed Void task is created instead.
                    if (PlatformVersion.isAtLeastQ()) {
                        val taskCompletionSource = TaskCompletionSource<Void>()
                        androidx.work.impl.PmWuSOdO_2(3, context, taskCompletionSource, delegationEnabled).run()
                        taskCompletionSource.task
                    } else {
                        Tasks.forResult<Void>(null)
                    }
                }
            }
            26 -> with(gFLPeaTM as FirebaseIntentService.IntentRequest) {
                // Unlike setResult, trySetResult returns false instead of throwing when the task
                // is already complete. A timeout that fires after normal completion therefore does
                // nothing more.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " finishing.")
                taskCompletionSource.trySetResult(null)
            }
            27 -> Ca.a(gFLPeaTM as Ca)
            28 -> M5.b(gFLPeaTM as M5)
            else -> x0.b(gFLPeaTM as E0)
        }
    }
}
