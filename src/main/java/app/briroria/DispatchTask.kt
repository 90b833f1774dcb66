/*
 * Defers one small action until run(): the constructor fixes an opcode and two untyped objects,
 * and run() casts target and payload to the types that opcode expects. It then hands them to a
 * presenter's view, an activity, a notification helper, a job service, a future or an ad SDK entry
 * point. No state is shared between branches and run() returns nothing, so each call repeats its
 * branch's effect. Callers must pair each opcode with matching object types, because a mismatch
 * only shows up as a ClassCastException when run() executes.
 */
package app.briroria

import executor.ExecutorHelper.ExecutorCallback
import executor.ExecutorHelper.ExecutorTask
import media.DownloadRequest2
import app.util.StringUtils
import app.scan.presenter.CursorResultView
import app.backup.model.ItemDetails
import app.dispatch2.NotificationReminder
import ads.util.ConsentFormDismissWithCallback
import ads.util.UmpCompleteCallback
import contract.ActivityCallback
import model.EngineInfoItem
import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome
import adlistener.AdDispatcher
import adlistener.ListenerHolder
import crashguard.CrashGuard
import connection.ConnectionEvent
import worker.Controller
import crash.CrashReporterHolder
import rollout.RolloutAssignment
import rollout.RolloutOption
import com.velvotra.core.AdEvents
import com.velvotra.core.AdManager

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.Html
import android.widget.ImageView

import clean.lib.applock.ui.presenter.BreakInAlertListPresenter
import clean.lib.main.ui.activity.InitEngineActivity
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter
import clean.lib.securebrowser.ui.activity.WebBrowserActivity
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity

import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.LkDgZPHB_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.A7
import com.inmobi.media.E0
import com.inmobi.media.q1
import com.inmobi.media.rc
import com.inmobi.media.v3
import com.inmobi.media.w0
import com.inmobi.media.y5
import com.inmobi.media.z7
import com.ironsource.bp
import com.ironsource.hk
import com.ironsource.kt
import com.ironsource.mi
import com.ironsource.xn
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.unity3d.mediation.LevelPlayAdInfo

import fileexplorer.filemanager.ds.R

import java.util.Collections

import org.json.JSONObject

import crash.CrashReporter

import holder.ListHolder

/**
 * Runnable that performs one of several small actions, selected by [opcode],
 * on [target] with [payload].
 * */
class DispatchTask(val opcode: Int,
                          val target: Any,
                          val payload: Any) : Runnable{

    /**
     * The List cast in opcode 4 is the one unchecked cast: only the List type itself is verified,
     * not the type of its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Opcodes 0 through 28 each pick their own branch; any other value, including a negative
        // one, falls through to the else branch.
        when (opcode) {
            0 -> {
                val presenter = target as BreakInAlertListPresenter
                val cursor = payload as Cursor
                // If the presenter's view is null, nothing happens, and this branch neither reads
                // nor closes the cursor.
                val view = presenter.view as CursorResultView?
                if (view != null) {
                    view.onDataLoaded(cursor)
                }
            }
            1 -> {
                val context = target as Context
                val item = payload as ItemDetails
                val notificationReminder = NotificationReminder.getInstance(context)
                // The title resource is filled with the source path and the modification time,
                // formatted with both date and time, then parsed as HTML; the source path is also
                // passed on its own as the first argument.
                notificationReminder.showCleanNotification(item.sourcePath, Html.fromHtml(context.getString(
                    R.string.title_delete_installed_apk,
                    item.sourcePath,
                    android.text.format.DateUtils.formatDateTime(context, item.modifiedTime,
                        android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_TIME))))
            }
            2 -> {
                val activity = target as InitEngineActivity
                val engine = payload as EngineInfoItem
                // When an interstitial is already ready, initialisation finishes at once;
                // otherwise the engine goes to waitForEngine together with the values 200L and 30.
                if (AdManager.getInstance().isInterstitialReady) {
                    activity.finishInit(engine)
                } else {
                    activity.waitForEngine(engine, 200L, 30)
                }
            }
            3 -> {
                val activity = target as NetworkTrafficMainActivity
                val permission = payload as String
                // The payload string is passed through unchanged as the message for the guide
                // dialog.
                CommonGuideDialogActivity.startWithMessage(activity, permission)
            }
            4 -> {
                val presenter = target as ScreenshotRecycleBinPresenter
                val list = payload as List<Nothing>
                // As in opcode 0, a null view turns this branch into a no-op.
                val view = presenter.view as ActivityCallback?
                if (view != null) {
                    // The wrapper blocks the view from changing the list, but it is a live view:
                    // later changes made through the original list reference remain visible to the
                    // view.
                    view.setScreenshots(Collections.unmodifiableList(list))
                }
            }
            5 -> {
                val client = target as WebBrowserActivity.FullscreenChromeClient
                val activity = payload as WebBrowserActivity
                // Acts only while the browser activity is not paused and the client currently has
                // a custom view layout.
                if (!activity.isPaused && client.customViewLayout != null) {
                    val hostActivity = client.activity2 as WebBrowserActivity?
                    if (hostActivity != null) {
                        val decor = hostActivity.window.decorView
                        val flags = decor.systemUiVisibility
                        // Bit value 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, so the bars are
                        // hidden only when navigation is not already hidden, which avoids
                        // re-applying the flags.
                        if ((flags and 2) == 0) {
                            client.hideSystemBars()
                        }
                    }
                }
            }
            6 -> {
                val activity = target as WifiSecurityMainActivity
                // The second argument is always false, and the third is true only when the scan
                // outcome's status equals 0.
                WifiSecurityMainActivity.updateStateIcon(activity.netAccessStateIcon,
                    false,
                    (payload as ScanOutcome).status == 0)
            }
            7 -> {
                val onCompleteCallback = target as UmpCompleteCallback
                val activity = payload as Activity
                // Wraps the completion callback, with the value 16, into the callback used once
                // the form is dismissed.
                val dismissCallback = androidx.compose.ui.platform.gngQmHsr_2(onCompleteCallback, 16)
                // The form is loaded and shown only when consent is required; its dismissal is
                // routed through ConsentFormDismissWithCallback, which receives both the activity
                // and the wrapped callback.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                    ConsentFormDismissWithCallback(activity, dismissCallback))
            }
            8 -> {
                val holder = target as ListenerHolder
                val adLoadResult = payload as AdEvents.AdLoadResult
                // The listener is read from the holder at run time, so it is whichever listener
                // the holder has when this task executes.
                AdDispatcher.dispatch(holder.listener, adLoadResult)
            }
            9 -> {
                val listener = target as AppLovinAdLoadListener
                val ad = payload as b
                AppLovinAdServiceImpl.whhQzVhJ(listener, ad)
            }
            10 -> {
                val sdk = target as j
                val listener = payload as AppLovinSdk.SdkInitializationListener
                j.pEBVorIo(sdk, listener)
            }
            11 -> {
                val imageView = target as ImageView
                val finalUri = payload as Uri
                ImageViewUtils.dxCNPHof(finalUri, imageView)
            }
            12 -> {
                val key = target as String
                val value = payload as String
                // While CrashGuard reports this class as crashing, the write is skipped silently.
                if (!CrashGuard.isCrashing(LkDgZPHB_2::class.java)) {
                    try {
                        // Whenever the dxCNPHof flag reads false, nvJULBLc.PmWuSOdO is called
                        // first, so the write below always comes after that call.
                        if (!LkDgZPHB_2.dxCNPHof.get()) {
                            LkDgZPHB_2.nvJULBLc.PmWuSOdO()
                        }
                        LkDgZPHB_2.whhQzVhJ.edit().putString(key, value).apply()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(LkDgZPHB_2::class.java, e)
                    }
                }
            }
            13 -> {
                val service = target as JobInfoSchedulerService
                val jobParameters = payload as JobParameters
                // Passing false as the second argument tells JobScheduler not to reschedule this
                // job.
                service.jobFinished(jobParameters, false)
            }
            14 -> {
                val holder = target as ListHolder.ItemHolder
                val connEvent = payload as ConnectionEvent
                // Entering and leaving the monitor of connEvent blocks until any thread holding
                // that lock releases it, and gives the memory visibility of that lock before the
                // event is handled.
                synchronized(connEvent) {}
                holder.refList.handleEvent(connEvent)
            }
            15 -> {
                val sessionHolder = target as com.google.android.exoplayer2.drm.PmWuSOdO_2.dxCNPHof_2
                val offlineLicenseHelper = payload as DownloadRequest2
                val manager = sessionHolder.manager
                // A session is acquired only when DeJoCIgx is nonzero and the holder's eIjkghmW
                // flag is false; otherwise the holder is left unchanged and is not registered.
                if (manager.DeJoCIgx != 0 && !sessionHolder.eIjkghmW) {
                    // The !! throws NullPointerException if the manager has no looper at this
                    // point, before any field is changed.
                    val looper = manager.NyycrXAi!!
                    // The acquired result is stored on the holder first, and only then is the
                    // holder added to the manager's NvwnjCUf collection.
                    sessionHolder.gFLPeaTM = manager.gngQmHsr(looper,
                        sessionHolder.hrDDUKao, offlineLicenseHelper, false)
                    manager.NvwnjCUf.add(sessionHolder)
                }
            }
            16 -> {
                target as Controller.Callback
                throw NullPointerException()
            }
            17 -> {
                val task = target as CrashReporterHolder.Listener
                val crashReporter = payload as CrashReporter
                // The report goes to whichever reporter the listener holds when the task runs.
                task.reporter.report(crashReporter)
            }
            18 -> {
                val task = target as Runnable
                val callback = payload as ExecutorTask
                // On success the future completes with null, and an Exception completes it
                // exceptionally. Only Exception is caught, so an Error from the task leaves run()
                // with the future still incomplete. Casting the callback to ExecutorCallback
                // throws ClassCastException if it is another ExecutorTask.
                try {
                    task.run()
                    (callback as ExecutorCallback).future.complete(null)
                } catch (e: Exception) {
                    (callback as ExecutorCallback).future.completeExceptionally(e)
                }
            }
            19 -> {
                val option = target as RolloutAssignment
                val entry = payload as RolloutOption
                // The assignment is applied by calling assign with the rollout option taken from
                // the payload.
                option.assign(entry)
            }
            20 -> {
                val inMobiBanner = payload as A7
                // Target is passed without a cast, so only the payload's type is checked in this
                // branch.
                A7.a(target, inMobiBanner)
            }
            21 -> {
                val request = target as E0
                val params = payload as JSONObject
                E0.a(request, params)
            }
            22 -> {
                val loader = target as q1
                val metaInfo = payload as AdMetaInfo
                q1.b(loader, metaInfo)
            }
            23 -> {
                val rcAdapter = target as rc
                val requestStatus = payload as InMobiAdRequestStatus
                rc.a(rcAdapter, requestStatus)
            }
            24 -> {
                // The star-projected cast checks only that target is a Map; the types of its keys
                // and values are not checked.
                val connectionMap = target as Map<*,*>
                val connectionType = payload as Context
                v3.a(connectionMap, connectionType)
            }
            25 -> {
                val x3 = target as z7
                val asset = payload as E0
                // The call goes through w0 even though neither argument has that type.
                w0.a(x3, asset)
            }
            26 -> {
                val loader = target as y5
                val metaInfo = payload as AdMetaInfo
                y5.dxCNPHof(loader, metaInfo)
            }
            27 -> {
                val controller = target as bp
                val interstitialAdListener = payload as mi
                bp.PmWuSOdO(controller, interstitialAdListener)
            }
            28 -> {
                val lPAiEngine = target as hk
                val levelPlayAdInfo = payload as LevelPlayAdInfo
                hk.sYIOsdym(lPAiEngine, levelPlayAdInfo)
            }
            else -> {
                val impressionHandler = target as kt
                // Array casts are checked on the JVM, so this fails unless the payload's runtime
                // component type is xn or a subtype of it.
                val scarPixels = payload as Array<xn>
                kt.nvJULBLc(impressionHandler, scarPixels)
            }
        }
    }
}
