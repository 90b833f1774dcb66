/*
 * Runs one of many small deferred actions, picked by the integer opcode, whenever this Runnable is
 * executed. Each action casts attachment and argument to the exact types its opcode expects, so a
 * caller must pair an opcode with matching objects or run fails with a cast exception. The actions
 * show ads, refresh adapters and presenter views, finish media source preparation, hand background
 * results to their owners, and open system settings screens for permission guides. Settings
 * screens are opened through safedkStartActivity, which does nothing for a null intent.
 */
package app.dispatch

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import android.webkit.WebView
import androidx.core.util.Consumer
import app.adcallback.AdCallback
import app.permission.guide.AdHelper
import app.clean.ui.StringFormatter
import app.config.AppConfig
import crashguard.CrashGuard
import model.EngineInfoItem
import app.executor.ExecutorHelper
import app.extractor.SeekMap
import app.fbevents.EventLogger
import app.update.DetachSafeAction
import app.update.UpdateDialogFragment
import app.ads.CommonUtils
import app.io.StreamUtils
import app.media.DelayedFlagHolder
import app.media.MediaSourceCallback
import app.metadata.MetadataLoader
import app.nativead.GroupExpandListener
import app.nativead.NativeAdPresenter2
import app.patterns.ScanTask
import contract.PermissionManagerAppView
import app.permission.guide2.OnePlusPermissionUtil
import app.permissionguide.NotificationSettingsGuide
import app.permissionguide.PermissionSettingsGuide
import app.permission.guide2.VivoPermissionUtil
import app.result.LoadResult
import app.settings.AppSettings
import app.stats.Counters
import app.task.Task
import app.task.TaskExecutor
import clean.lib.wifisecurity.ui.activity.ScanModels
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainContract
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity
import clean.lib.main.ui.activity.InitEngineActivity
import clean.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter
import com.velvotra.core.AdsCore
import com.velvotra.core.NativeAdController
import com.applovin.impl.adview.a
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.impl.sdk.g
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.q
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.facebook.FacebookSdk
import com.facebook.appevents.JfuuieUM_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Y9
import com.inmobi.media.rc
import com.inmobi.media.v3
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.safedk.android.utils.Logger
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Callable

/** 任务调度器 */
class TaskDispatcher(
    /** 任务操作码 */
    @JvmField val opcode: Int,
    attachment: Any?,
    argument: Any?
) : Runnable {
    /** 任务执行器使用的对象 */
    @JvmField val attachment: Any?
    /** 任务执行器使用的参数 */
    @JvmField val argument: Any?
    
    init {
        // Both values are stored as given and only interpreted inside run, so their types are not
        // checked until the opcode's branch casts them.
        this.attachment = attachment
        this.argument = argument
    }
    
    /**
     * Any opcode other than 0 to 28 falls to the else branch, which casts the pair as a Vivo guide
     * and an Activity, so an unknown opcode fails on that cast instead of being ignored.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                // Opcode 0 shows the interstitial with placement "I_PreScanJunk"; JunkAdCallback
                // receives the activity and the possibly null ScanTask, so what happens after the
                // ad is left to that callback.
                val activity = attachment as PrepareScanJunkActivity
                val player = argument as ScanTask?
                val activityLogger = PrepareScanJunkActivity.logger
                activity.intent
                val adLogger = AdHelper.logger
                CommonUtils.showInterstitialAd(activity, "I_PreScanJunk", app.dispatch.JunkAdCallback(activity, player))
            }
            1 -> {
                val activity = attachment as InitEngineActivity
                val item = argument as EngineInfoItem
                val activityLogger = InitEngineActivity.logger
                // The loading flag is cleared before the notify so the rebind of position 3 sees
                // the finished state; the index is fixed, so this item must stay at position 3 in
                // the adapter.
                item.loading = false
                activity.infoAdapter.notifyItemChanged(3)
            }
            2 -> {
                // Opcodes 2, 5 and 6 read the presenter's view at run time and cast it to a
                // nullable contract, so a null view turns the update into a no-op.
                val presenter = attachment as PermissionManagerAppPresenter
                @Suppress("UNCHECKED_CAST")
                val list = argument as List<Nothing>?
                val view = presenter.view as PermissionManagerAppView?
                view?.showApps(list)
            }
            3 -> {
                val activity = attachment as WifiSecurityMainActivity
                val item = argument as ScanModels.ScanOutcome
                // The icon gets a fixed false and a flag that is true only when the outcome status
                // equals 0.
                WifiSecurityMainActivity.updateStateIcon(activity.authStateIcon, false, item.status == 0)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (attachment as WifiSecurityMainPresenter.ScanTask).scan(argument as Consumer<*>?)
            }
            5 -> {
                val presenter = attachment as WifiSecurityMainPresenter
                val item = argument as ScanModels.ScanOutcome?
                val view = presenter.view as WifiSecurityMainContract.View?
                view?.showFirstRiskItem(item)
            }
            6 -> {
                val presenter = attachment as WifiSecurityWhiteListPresenter
                @Suppress("UNCHECKED_CAST")
                val list = argument as List<Nothing>?
                val view = presenter.view as WifiSecurityWhiteListContract.WhiteListView?
                view?.showWhiteList(list)
            }
            7 -> {
                val controller = attachment as NativeAdController
                val presenter = argument as NativeAdController.Presenter
                val controllerLogger = NativeAdController.logger
                // A presenter destroyed before this ran is dropped: no ad is shown and nothing is
                // queued.
                if (!presenter.destroyed) {
                    val ready = controller.provider.isAdReady()
                    val logger = NativeAdController.logger
                    if (ready) {
                        logger.debug("Native ad is ready, consume ad directly")
                        controller.provider.showAd(presenter)
                    } else {
                        logger.debug("Native ad is not ready, push presenter")
                        // When no ad is ready, the presenter waits on the shared pending stack
                        // held by AdsCore rather than in this class.
                        AdsCore.getInstance().pendingPresenters.push(presenter)
                    }
                }
            }
            // Opcodes 8 to 12 and 21 to 24 only forward both values to static methods; the casts
            // are to nullable types, so null passes through while a non-null value of the wrong
            // type fails here.
            8 -> a.sYIOsdym(attachment as a?, argument as WebView?)
            9 -> NativeCrashReporter.nvJULBLc(attachment as NativeCrashReporter?, argument as g.b?)
            10 -> j.gngQmHsr(attachment as j?, argument as String?)
            11 -> k.PmWuSOdO(attachment as k?, argument as AppLovinBidTokenCollectionListener?)
            12 -> q.nvJULBLc(attachment as q?, argument as GetTopicsRequest?)
            13 -> {
                // Opcode 13 casts the callback to DefaultCallback before calling onComplete, so
                // any other Callback implementation fails; the listener is cast only as a type
                // check.
                val callback = attachment as NativeAdPresenter2.Callback
                val listener = argument as GroupExpandListener
                val listenerState = GroupExpandListener.state
                (callback as NativeAdPresenter2.DefaultCallback).onComplete()
            }
            14 -> {
                val eventName = attachment as String?
                val parameters = argument as Bundle?
                val eventLogger = EventLogger.INSTANCE
                // Logging is skipped while CrashGuard reports EventLogger as crashing, and any
                // Throwable from the call is handed to CrashGuard instead of leaving run.
                if (!CrashGuard.isCrashing(EventLogger::class.java)) {
                    try {
                        val context = FacebookSdk.getApplicationContext()
                        JfuuieUM_2(context, null).dxCNPHof(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventLogger::class.java, e)
                    }
                }
            }
            15 -> {
                // Opcode 15 unpacks the two fields of the request and passes them to the method on
                // the argument.
                val request = attachment as com.google.android.exoplayer2.drm.gngQmHsr_2.nvJULBLc_2
                (argument as com.google.android.exoplayer2.drm.gngQmHsr_2).LkDgZPHB(request.nvJULBLc, request.PmWuSOdO)
            }
            16 -> {
                val holder = attachment as DelayedFlagHolder
                val seekMap = argument as SeekMap
                // -9223372036854775807L marks an unknown duration
                holder.seekMap = if (holder.streamHeaders == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                holder.durationUs = seekMap.durationUs
                // Live needs both an unknown length and an unset duration: hasKnownLength false
                // with durationUs at the unset value gives isLive true and dataType 7, while any
                // real duration gives 1.
                val live = !holder.hasKnownLength && seekMap.durationUs == -9223372036854775807L
                holder.isLive = live
                holder.dataType = if (live) 7 else 1
                (holder.listener as MediaSourceCallback).onSourceInfoRefreshed(holder.durationUs, seekMap.isSeekable, holder.isLive)
                // Only the first refresh finishes preparation; later seek map updates just notify
                // the listener again.
                if (!holder.prepared) {
                    holder.maybeFinishPrepare()
                }
            }
            17 -> {
                StringFormatter.checkNotNull(attachment)
                val configValue = AppConfig.defaultValue
                throw NullPointerException()
            }
            18 -> {
                val task = attachment as MetadataLoader.Task
                val result = argument as LoadResult?
                val counterValue = Counters.value
                // Opcode 18 delivers the nullable result to the task's target.
                task.target.deliver(result)
            }
            19 -> {
                val callable = attachment as Callable<*>
                val listener = argument as ExecutorHelper.Listener?
                try {
                    // Opcode 19 runs the callable on the current thread; a value goes to setResult
                    // and any Exception to setError, and the listener is cast to ExecutorCallback
                    // in both paths, so it must be non-null.
                    val result = callable.call()
                    (listener as ExecutorHelper.ExecutorCallback).owner.setResult(result)
                } catch (e: Exception) {
                    (listener as ExecutorHelper.ExecutorCallback).owner.setError(e)
                }
            }
            // Opcode 20 hands the nullable task to the given executor.
            20 -> (attachment as TaskExecutor).execute(argument as Task?)
            21 -> Y9.b(attachment as AdCallback?, argument as Y9?)
            22 -> rc.b(attachment as rc?, argument as InMobiAdRequestStatus?)
            23 -> v3.b(attachment as WindowInsets?, argument as Context?)
            24 -> LevelPlayNativeAd.PmWuSOdO(attachment as LevelPlayNativeAd?, argument as AdInfo?)
            25 -> {
                val url = attachment as String?
                val listener = argument as DetachSafeAction
                var stream: InputStream? = null
                try {
                    // Opcode 25 opens a network stream and decodes it here, so it blocks and
                    // belongs off the main thread; onImageLoaded is posted to the main looper for
                    // a decoded bitmap, a null decode and an IOException alike.
                    stream = FirebasePerfUrlConnection.openStream(URL(url))
                    val bitmap = BitmapFactory.decodeStream(stream)
                    if (bitmap != null) {
                        Handler(Looper.getMainLooper()).post { listener.onImageLoaded() }
                    } else {
                        // Without the image the dialog still goes on.
                        Handler(Looper.getMainLooper()).post { listener.onImageLoaded() }
                    }
                } catch (e: IOException) {
                    AdHelper.logger.error(null, e)
                    Handler(Looper.getMainLooper()).post { listener.onImageLoaded() }
                } finally {
                    // Runs on every path; stream is still null when openStream failed.
                    StreamUtils.closeQuietly(stream)
                }
            }
            26 -> {
                val guide = attachment as NotificationSettingsGuide
                val activity = argument as Activity
                val guideLogger = NotificationSettingsGuide.logger
                val intent = Intent()
                // Opcode 26 opens this app's notification settings through the standard action and
                // package extra, then starts guide type 36 right after.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                safedkStartActivity(activity, intent)
                CommonGuideDialogActivity.startWithGuideType(36, activity)
            }
            27 -> {
                val guide = attachment as PermissionSettingsGuide
                val activity = argument as Activity
                val guideLogger = PermissionSettingsGuide.logger
                try {
                    // Any Exception from openSettings is logged and the app details screen is
                    // opened instead, so the user still lands on a settings page.
                    PermissionSettingsGuide.openSettings(activity)
                } catch (e: Exception) {
                    PermissionSettingsGuide.logger.error(null, e)
                    AppSettings.openAppDetails(activity)
                }
            }
            28 -> {
                val guide = attachment as OnePlusPermissionUtil
                val activity = argument as Activity
                val guideLogger = AdHelper.logger
                try {
                    val intent = Intent()
                    // Opcode 28 targets one settings activity by component name; if no such
                    // activity exists, the ActivityNotFoundException is logged and guide type 128
                    // still starts.
                    intent.component = ComponentName("com.android.settings",
                            "com.android.settings.Settings\$BgOptimizeAppListActivity")
                    safedkStartActivity(activity, intent)
                } catch (e: ActivityNotFoundException) {
                    AdHelper.logger.error(null, e)
                }
                CommonGuideDialogActivity.startWithGuideType(128, activity)
            }
            else -> {
                val guide = attachment as VivoPermissionUtil
                val activity = argument as Activity
                val guideLogger = AdHelper.logger
                try {
                    // A launch intent is null when no launchable app with that package exists, in
                    // which case neither the app nor guide type 64 is started; any Exception is
                    // only logged.
                    val launchIntentForPackage = activity.packageManager
                            .getLaunchIntentForPackage("com.iqoo.secure")
                    if (launchIntentForPackage != null) {
                        safedkStartActivity(activity, launchIntentForPackage)
                        CommonGuideDialogActivity.startWithGuideType(64, activity)
                    }
                } catch (e: Exception) {
                    AdHelper.logger.error(null, e)
                }
            }
        }
    }
    
    companion object {
        @JvmStatic
        fun safedkStartActivity(activity: Activity, intent: Intent?) {
            // The log line is written before the null check, so it appears even when nothing is
            // started; a non-null intent goes straight to startActivity, whose exceptions reach
            // the caller, as opcode 28 relies on.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
