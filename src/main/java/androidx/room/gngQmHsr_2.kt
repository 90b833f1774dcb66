/*
 * Bundles many unrelated deferred UI, ad, analytics and startup tasks into one Runnable. The
 * constructor stores a target object and an integer code, and run() casts the target to the type
 * that code expects and performs that one task. Codes 0 to 28 each have a branch, and every other
 * code falls through to the c7 branch. Some branches hand more work to a Handler or an executor,
 * and code 14 reposts a new instance of this class with the same code. Code 7 reads and writes
 * counters in the "main" shared preferences and starts activities through the companion helper,
 * which logs each call.
 */
package androidx.room

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.PowerManager
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import app.clean.ui.AnimatorUpdateActionListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import antiviruscontract.AntivirusMainView
import appstate.AppStateMonitor
import buildinfo.BuildFlags
import app.bundle.AdCacheManager
import cache.EventTransport
import cache.RateLimiter
import clean.lib.antivirus.ui.activity.AntivirusMainActivity
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter
import clean.lib.applock.ui.activity.AppLockMainActivity
import clean.lib.applock.ui.activity.BaseLockActivity
import clean.lib.applock.ui.presenter.BreakInAlertListPresenter
import clean.lib.elvifen.ui.activity.ScanElviFenActivity
import clean.lib.common.ui.activity.RateStartsActivity
import clean.lib.common.ui.activity.SuggestIgnoreBatteryActivity
import clean.lib.mireria.ui.view.JunkCleaningView
import clean.lib.main.ui.activity.BackToFrontLandingActivity
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity
import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity
import clean.lib.securebrowser.ui.activity.WebBrowserActivity
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity
import com.velvotra.core.AdManager
import com.airbnb.lottie.LottieAnimationView
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.network.b
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.inmobi.media.D5
import com.inmobi.media.c7
import com.safedk.android.utils.Logger
import config.ConfigProvider
import config.LogSourceFlag
import app.debug.DebugActionCallback
import documents.FileListFragment
import com.applovin.impl.EventInvoker
import app.main.DebugFlags
import app.dialog.AdTimer
import lifecycle.LifecycleHost
import limits.RateLimit
import io.bidmachine.media3.common.util.ListenerSet
import telsara.listener.GuideAnimationEndListener
import perf.AndroidApplicationInfo
import perf.ApplicationInfo
import com.google.firebase.perf.v1.TraceMetric
import clean.lib.mireria.ui.view.DotProgressAnimationEndListener
import antivirus.report.VirusScanner
import taskresult.TaskResultFragment
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Runs one of several small tasks on [gFLPeaTM]; [hrDDUKao] selects the task.
 */
class gngQmHsr_2(@JvmField val gFLPeaTM: Any, @JvmField val hrDDUKao: Int) : Runnable {
    /**
     * Each branch casts gFLPeaTM with as, so a target of the wrong type for hrDDUKao throws
     * ClassCastException. No code follows the when, so a branch that returns early skips only the
     * rest of its own task.
     */
    override fun run() {
        when (hrDDUKao) {
            0 -> {
                val statement = gFLPeaTM as QueryInterceptorStatement
                // Delegates to nvJULBLc on the statement's eIjkghmW member and touches nothing
                // else here.
                statement.eIjkghmW.nvJULBLc()
            }

            1 -> {
                // Returns without effect when the scanner has no listener. The listener must be an
                // AntivirusMainPresenter.ScanListener, as the cast below requires.
                val listener = (gFLPeaTM as VirusScanner).listener ?: return

                val presenter = (listener as AntivirusMainPresenter.ScanListener).presenter
                // A null view ends the task without notifying anything.
                val view = presenter.view as AntivirusMainView? ?: return

                view.onFileScanStarted()
            }

            2 -> {
                val activity = gFLPeaTM as AntivirusMainActivity
                // The completion view is made visible before its animation starts, and the result
                // text is shown with it.
                activity.taskCompleteView.visibility = View.VISIBLE
                activity.taskCompleteView.startAnimation()
                activity.resultMessageText.visibility = View.VISIBLE
            }

            3 -> {
                val activity = gFLPeaTM as AppLockMainActivity
                // The float window dialog is offered only while this flag check returns false.
                if (!DebugFlags.isFlagType1Enabled(activity)) {
                    val fragmentManager = activity.supportFragmentManager
                    // Checking the tag first stops a second GrantFloatWindowDialogFragment from
                    // being added if this runs again while one is already present.
                    if (fragmentManager.findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                        AppLockMainActivity.AppLockFloatWindowDialogFragment().showSafely(
                            activity,
                            "GrantFloatWindowDialogFragment"
                        )
                    }
                }
            }

            4 -> {
                val activity = gFLPeaTM as BaseLockActivity<*>

                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    val interval = SystemClock.elapsedRealtime() - BaseLockActivity.lastStartTime
                    // abs treats a negative difference like a positive one. A gap of more than
                    // 1500 ms from lastStartTime, such as 2000 ms, arms the lock, while 800 ms
                    // leaves both flags untouched.
                    if (abs(interval) > 1500L) {
                        BaseLockActivity.LOG.debug("Go to home or covered by Other app, set to lock. Interval: $interval")
                        // The activity is marked to lock, and bypassLock, which lives on the
                        // class, is cleared for every lock activity.
                        activity.needToLock = true
                        BaseLockActivity.bypassLock = false
                    }
                }
            }

            5 -> {
                val presenter = gFLPeaTM as BreakInAlertListPresenter
                // Alerts are loaded only while the presenter has a view.
                presenter.view ?: return
                presenter.loadAlerts()
            }

            6 -> {
                val activity = gFLPeaTM as ScanElviFenActivity
                // Sets scan state 3, and the task ends.
                activity.setScanState(3)
                return
            }

            7 -> {
                val fragment = gFLPeaTM as TaskResultFragment

                val activity = fragment.activity
                // Returning here also skips the counter increment at the end, so a run with no
                // usable activity does not count as a showing.
                if (activity == null || activity.isFinishing) {
                    TaskResultFragment.LOG.debug("Activity finished. Cancel showing rate")
                    return
                }

                /*
                 * Ignore battery tip dialog, considered on every fifth showing and at most 5 times
                 */
                var batteryTipShown = 0
                // All counters below live in the private "main" preferences file.
                // task_result_show_times is read before this run increments it, so the first run
                // sees 0.
                val sp = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                val showTimes = sp?.getInt("task_result_show_times", 0) ?: 0
                // The battery tip is considered only when the count is a multiple of 5 (0, 5, 10,
                // ...) and has been shown fewer than 5 times, so it can be shown at most 5 times
                // in all.
                if (showTimes % 5 == 0) {
                    val sp1 = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                    val hasDisplayed = sp1?.getInt("has_shown_ignore_battery_in_task_result_times", 0) ?: 0
                    if (hasDisplayed < 5) {
                        // The tip is shown only when isIgnoringBatteryOptimizations returns false
                        // for this package.
                        val needShowIgnoredBatteryTip =
                            !(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
                                .isIgnoringBatteryOptimizations(activity.packageName)
                        if (needShowIgnoredBatteryTip) {
                            val sp2 = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                            // The shown count is increased and saved before the activity starts,
                            // for example from 2 to 3. apply writes the change asynchronously.
                            val hasDisplayedIgnoredBatteryCount =
                                (sp2?.getInt("has_shown_ignore_battery_in_task_result_times", 0) ?: 0) + 1
                            val sp3 = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                            val editor = sp3?.edit()
                            editor?.putInt(
                                "has_shown_ignore_battery_in_task_result_times",
                                hasDisplayedIgnoredBatteryCount
                            )
                            editor?.apply()
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(
                                fragment,
                                Intent(activity, SuggestIgnoreBatteryActivity::class.java)
                            )
                            // Records that a tip was shown, so the rate dialog is not launched on
                            // top of it in the same run.
                            batteryTipShown = 1
                        }
                    }
                }

                if (batteryTipShown != 1) {
                    /*
                     * Rate dialog: never shown again once the user has submitted
                     */
                    val rateLog = TaskResultFragment.LOG
                    val spS = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                    // rate_never_show is only read here. Once it is true, the rate dialog is
                    // always skipped.
                    val alreadySubmit = spS?.getBoolean("rate_never_show", false) ?: false
                    if (!alreadySubmit) {
                        val spR = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                        // The count is widened to Long so it can be compared with the stored
                        // operation_count_when_show_rate_dialog value.
                        val operationCount = (spR?.getInt("task_result_show_times", 0) ?: 0).toLong()
                        val totalCount = 5
                        val mustShowTime = 5
                        // The cap is 1*5 + 4*5 = 25, so from a count of 25 onward the dialog is
                        // never offered.
                        if (operationCount < ((1 * mustShowTime) + (4 * totalCount))) {
                            val spO = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                            val lastShowOperationTime = spO?.getLong("operation_count_when_show_rate_dialog", 0L)
                                ?: 0L
                            val firstTime = 1

                            // A stored value of 0 means the dialog was never shown, because a
                            // showing always stores a count of at least firstTime (1).
                            val shouldShowRateThenGo =
                                if (lastShowOperationTime <= 0) {
                                    /*
                                     * Never shown before: show once the count reaches firstTime
                                     */
                                    val shouldShow = operationCount >= firstTime
                                    rateLog.debug("Never showing, shouldShow: $shouldShow, operationCount:$operationCount, firstTime: $firstTime")
                                    shouldShow
                                } else {
                                    // Later showings need at least 6 runs since the last one. With
                                    // no battery tip in the way, the dialog appears at counts 1,
                                    // 7, 13 and 19, and 25 fails the cap.
                                    val operationCountInterval = operationCount - lastShowOperationTime
                                    val gapTime = 6
                                    val shouldShow = operationCountInterval >= gapTime
                                    rateLog.debug("Already showing, shouldShow: $shouldShow, operationCount:$operationCount, firstTime: $firstTime, lastShowOperationTime: $lastShowOperationTime, gaps time:$gapTime")
                                    shouldShow
                                }

                            if (shouldShowRateThenGo) {
                                /*
                                 * show rate dialog
                                 * remember the task_result_show_times value at which it was shown
                                 */
                                val sp3 = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                                // The stored value is the same pre-increment count that passed the
                                // checks, so the next gap is measured from it.
                                val operationCount1 =
                                    (sp3?.getInt("task_result_show_times", 0) ?: 0).toLong()
                                val spP = activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                                val editor = spP?.edit()
                                editor?.putLong(
                                    "operation_count_when_show_rate_dialog",
                                    operationCount1
                                )
                                editor?.apply()
                                // Starts the rate screen through the companion helper, which logs
                                // the call and does nothing for a null intent.
                                safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(
                                    fragment,
                                    Intent(activity, RateStartsActivity::class.java)
                                )
                            } else {
                                TaskResultFragment.LOG.debug("No tip to show")
                            }
                        } else {
                            rateLog.debug("Must startAnimation count is more than total times. Total times: $totalCount")
                            TaskResultFragment.LOG.debug("No tip to show")
                        }
                    } else {
                        rateLog.debug("Already submit, never startAnimation.")
                        TaskResultFragment.LOG.debug("No tip to show")
                    }
                } else if (batteryTipShown == 0) {
                    TaskResultFragment.LOG.debug("No tip to show")
                }

                val context: Context? = fragment.context
                // The counter goes up on every run that got past the activity check, whether the
                // battery tip, the rate dialog or nothing was shown. It reads the fragment's
                // context, which must be non-null here.
                val sp4 = fragment.context!!.getSharedPreferences("main", Context.MODE_PRIVATE)
                val count = (sp4?.getInt("task_result_show_times", 0) ?: 0) + 1
                val sp5 = context!!.getSharedPreferences("main", Context.MODE_PRIVATE)
                val editor1 = sp5?.edit()
                editor1?.putInt("task_result_show_times", count)
                editor1?.apply()
            }

            8 -> {
                val view = gFLPeaTM as JunkCleaningView
                val progressBar = view.progressBar
                // A fresh animator from 0 to 1080 replaces any earlier one on the progress bar. It
                // repeats forever from the start with a linear interpolator, so each cycle moves
                // at a constant rate over durationMs.
                progressBar.animator = ValueAnimator.ofFloat(0f, 1080f)
                progressBar.animator!!.setDuration(progressBar.durationMs.toLong())
                progressBar.animator!!.repeatCount = ValueAnimator.INFINITE
                progressBar.animator!!.repeatMode = ValueAnimator.RESTART
                progressBar.animator!!.setInterpolator(LinearInterpolator())
                // Per-frame updates go to AnimatorUpdateActionListener with code 2, and
                // DotProgressAnimationEndListener gets the lifecycle callbacks. Both are attached
                // before start.
                progressBar.animator!!.addUpdateListener(
                    AnimatorUpdateActionListener(
                        progressBar,
                        2
                    )
                )
                progressBar.animator!!.addListener(DotProgressAnimationEndListener(progressBar))
                progressBar.animator!!.start()
                // The three sub-views switch to their scanning display as the animation starts.
                val processView = view.processView
                processView.cpuView.showScanning()
                processView.osView.showScanning()
                processView.trashView.showScanning()
            }

            9 -> {
                val activity = gFLPeaTM as BackToFrontLandingActivity
                activity.finishAfterAd()
            }

            10 -> {
                val adTimer = gFLPeaTM as AdTimer
                val activity = adTimer.activity
                // No ad is requested for a finishing activity.
                if (!activity.isFinishing) {
                    AdManager.getInstance().showAppOpenAd(activity, "O_AppStart", object : AdManager.AdCallback {
                        // Both load failure and close call afterShowAppOpenAd, so the activity
                        // moves on whether or not an ad appears.
                        override fun onAdLoadFailed() {
                            activity.afterShowAppOpenAd()
                        }

                        override fun onAdClosed() {
                            activity.afterShowAppOpenAd()
                        }
                    })
                }
            }

            11 -> {
                val activity = gFLPeaTM as NetworkTrafficMainActivity
                // Scrolls the list back to its first item with an animation.
                activity.recyclerView.smoothScrollToPosition(0)
            }

            12 -> {
                val activity = gFLPeaTM as TelsaRaGuideActivity
                // The image folder is set before the animation JSON, so the images the animation
                // references are resolved from that folder.
                activity.guideAnimView.setImageAssetsFolder("lottie/notification_clean/guide/images")
                activity.guideAnimView.setAnimation("lottie/notification_clean/guide/data.json")
                activity.guideAnimView.playAnimation()
                val guideAnimView: LottieAnimationView = activity.guideAnimView
                val listener = GuideAnimationEndListener(activity)
                // GuideAnimationEndListener receives the animator callbacks of the guide
                // animation, which was started just above.
                guideAnimView.addAnimatorListener(listener)
            }

            13 -> {
                val activity = gFLPeaTM as TelsaRaMainActivity
                // Wraps the activity in a different Runnable class with code 14 and posts it on
                // the activity's handler after 500 ms.
                activity.handler.postDelayed(androidx.appcompat.widget.whhQzVhJ_2(activity, 14), 500)
            }

            14 -> {
                val chromeClient = gFLPeaTM as WebBrowserActivity.FullscreenChromeClient

                // Returns without effect when activity2 is not set.
                val activity = chromeClient.activity2 as WebBrowserActivity? ?: return
                var progress = activity.locationBar.progress
                // Progress rises one step per run, and only while it is at most 90, so it stops at
                // 91. For example, 90 becomes 91, and 91 stays 91.
                if (progress <= 90) {
                    activity.locationBar.progress = ++progress
                }

                // While progressStalled is true, a new instance with code 14 is posted every 500
                // ms on a Handler bound to the current thread's looper. Any other value ends the
                // loop.
                if (chromeClient.progressStalled == true) {
                    chromeClient.progressStalled = true
                    Handler().postDelayed(gngQmHsr_2(chromeClient, 14), 500)
                }
            }

            15 -> {
                val activity = gFLPeaTM as WhatsAppCleanerMainActivity
                // Sets page state 3 on the activity.
                activity.setPageState(3)
            }

            16 -> {
                val adView = gFLPeaTM as MaxAdViewImpl

                // Codes 16 to 22 each pass the target to a static method of its own class.
                MaxAdViewImpl.whhQzVhJ(adView)
            }

            17 -> {
                val adView = gFLPeaTM as j

                j.whhQzVhJ(adView)
            }

            18 -> {
                val adView = gFLPeaTM as k

                k.nvJULBLc(adView)
            }

            19 -> {
                val adView = gFLPeaTM as AppLovinNativeAdImpl

                AppLovinNativeAdImpl.PmWuSOdO(adView)
            }

            20 -> {
                val adView = gFLPeaTM as b

                b.whhQzVhJ(adView)
            }

            21 -> {
                val nativeAdView = gFLPeaTM as MaxNativeAdView

                MaxNativeAdView.PmWuSOdO(nativeAdView)
            }

            22 -> {
                val callback = gFLPeaTM as com.facebook.internal.pEBVorIo_2

                com.facebook.internal.pEBVorIo_2.sYIOsdym(callback)
            }

            23 -> {
                val lifecycleHost = gFLPeaTM as LifecycleHost
                // Code 14 goes to DebugActionCallback, and the callback is queued on the host's
                // taskQueue rather than run here.
                val callback = DebugActionCallback(lifecycleHost, 14)

                lifecycleHost.taskQueue.enqueue(callback)
            }

            24 -> {
                val requestHolder = gFLPeaTM as DefaultAnalyticsCollector
                val eventTime = requestHolder.currentEventTime()
                // Event 1028 is sent with an empty event object before the listeners are released.
                requestHolder.sendEvent(eventTime, 1028, object : ListenerSet.Event {})
                val listenerSet = requestHolder.listenerSet
                val holders = listenerSet.holders
                // CopyOnWriteArraySet iterates over a snapshot, so the clear after the loop does
                // not disturb this iteration.
                for (holder in holders as CopyOnWriteArraySet<ListenerSet.ListenerHolder>) {
                    holder.released = true
                    // The flag is cleared before finishedEvent is invoked, so each holder gets its
                    // finished callback at most once, with the flags built so far.
                    if (holder.needsFinishedEvent) {
                        holder.needsFinishedEvent = false
                        val flags = holder.flagsBuilder.build()
                        val listener = holder.listener
                        listenerSet.finishedEvent.invoke(listener, flags)
                    }
                }
                // After every holder is marked released, the set is emptied and the whole
                // listenerSet is marked released.
                holders.clear()
                listenerSet.released = true
            }

            25 -> {
                val fragment = gFLPeaTM as FileListFragment
                // Marks the fragment as ready.
                fragment.ready = true
            }

            26 -> {
                val appStartTrace = gFLPeaTM as AppStartTrace
                // Only the first run records anything: it creates the timer, and later runs find
                // bYSpgWeL already set and do nothing.
                if (appStartTrace.bYSpgWeL == null) {
                    appStartTrace.bYSpgWeL = Timer()

                    val onDrawBuilder = TraceMetric.newBuilder()
                    onDrawBuilder.setName("_experiment_onDrawFoQ")
                    // The start time comes from the hrDDUKao field of PmWuSOdO(). The duration is
                    // its dxCNPHof result measured against the timer created above.
                    onDrawBuilder.setStartTimeUs(appStartTrace.PmWuSOdO().hrDDUKao)
                    onDrawBuilder.setDurationUs(appStartTrace.PmWuSOdO().dxCNPHof(appStartTrace.bYSpgWeL))
                    val firstTraceEvent = onDrawBuilder.build()
                    val trace = appStartTrace.BmhfIKLs
                    trace.addSubtrace(firstTraceEvent)

                    // The class-load subtrace is added only when DIYFmBQV is set.
                    if (appStartTrace.DIYFmBQV != null) {
                        val classLoadBuilder = TraceMetric.newBuilder()
                        classLoadBuilder.setName("_experiment_procStart_to_classLoad")
                        classLoadBuilder.setStartTimeUs(appStartTrace.PmWuSOdO().hrDDUKao)
                        classLoadBuilder.setDurationUs(appStartTrace.PmWuSOdO().dxCNPHof(appStartTrace.nvJULBLc()))
                        val classloadVal = classLoadBuilder.build()
                        trace.addSubtrace(classloadVal)
                    }
                    // dkksgmLs becomes the string attribute "true" or "false", the onDrawCount
                    // counter takes KzEZaNlv, and the finished trace is passed to dxCNPHof.
                    trace.setAttributeValue(if (appStartTrace.dkksgmLs) "true" else "false")
                    trace.putCounter(appStartTrace.KzEZaNlv, "onDrawCount")
                    trace.addPerfSessions(appStartTrace.DegFpMDI.toMetric())
                    appStartTrace.dxCNPHof(trace)
                }
            }

            27 -> {
                val adCacheManager = gFLPeaTM as AdCacheManager
                val app = adCacheManager.app
                // ensureAlive is called before app is read for its context. The same call comes
                // before the later read of the app options.
                app.ensureAlive()
                adCacheManager.appContext = app.applicationContext
                adCacheManager.packageName = adCacheManager.appContext.packageName
                adCacheManager.configProvider = ConfigProvider.getInstance()
                adCacheManager.rateLimiter =
                    RateLimiter(adCacheManager.appContext, RateLimit(TimeUnit.MINUTES, 100L, 1L))
                adCacheManager.appStateMonitor = AppStateMonitor.getInstance()

                val transportFactoryProvider = adCacheManager.transportFactoryProvider
                val configProvider = adCacheManager.configProvider
                // LogSourceFlag is created lazily under a lock on its class, so concurrent callers
                // share one instance.
                val logSourceFlag = synchronized(LogSourceFlag::class.java) {
                    if (LogSourceFlag.instance == null) {
                        LogSourceFlag.instance = LogSourceFlag()
                    }
                    LogSourceFlag.instance
                }
                val logSource: String
                // When BuildFlags.enforceDefaultLogSource is set, remote config is not consulted
                // and FIREPERF is used.
                if (BuildFlags.enforceDefaultLogSource) {
                    logSource = "FIREPERF"
                } else {
                    // fpr_log_source defaults to -1 when remote config has no value.
                    val longValue = configProvider.remoteConfig
                        .getRemoteConfigValueOrDefault("fpr_log_source", -1L).toLong()
                    val logSourceNames = LogSourceFlag.logSourceNames
                    // A known key with a non-null name is cached on the device under
                    // com.google.firebase.perf.LogSourceName and used. Otherwise the cached device
                    // value is used if it is available, with FIREPERF as the fallback.
                    if (logSourceNames.containsKey(longValue)) {
                        val name = logSourceNames[longValue]
                        if (name != null) {
                            configProvider.deviceCache.setValue("com.google.firebase.perf.LogSourceName", name)
                            logSource = name
                        } else {
                            val cached = configProvider.getDeviceCacheString(logSourceFlag)
                            logSource = if (cached.isAvailable()) cached.get() else "FIREPERF"
                        }
                    } else {
                        val cached = configProvider.getDeviceCacheString(logSourceFlag)
                        logSource = if (cached.isAvailable()) cached.get() else "FIREPERF"
                    }
                }
                // The event transport is built from the log source chosen above.
                adCacheManager.eventTransport = EventTransport(transportFactoryProvider, logSource)

                val networkRequestMetricBuilder = adCacheManager.appStateMonitor
                // The subscriber list receives a WeakReference to AdCacheManager.instance, added
                // under a lock on that list.
                val callback2 = WeakReference(AdCacheManager.instance)

                synchronized(networkRequestMetricBuilder.subscribers) {
                    networkRequestMetricBuilder.subscribers.add(callback2)
                }

                val appInfoBuilder = ApplicationInfo.newBuilder()
                adCacheManager.appInfoBuilder = appInfoBuilder
                val app1 = adCacheManager.app
                app1.ensureAlive()
                appInfoBuilder.setAppId(app1.options.applicationId)
                val builder = AndroidApplicationInfo.newBuilder()
                builder.setPackageName(adCacheManager.packageName)
                builder.applySdkVersion()
                val appInfo = adCacheManager.appContext
                var str = ""
                // versionName stays empty when the package lookup throws NameNotFoundException or
                // returns a null version name.
                try {
                    val versionName = appInfo.packageManager.getPackageInfo(appInfo.packageName, 0).versionName
                    if (versionName != null) {
                        str = versionName
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }

                builder.setVersionName(str)
                appInfoBuilder.setAndroidAppInfo(builder)
                // initialized becomes true before the pending queue is drained below.
                adCacheManager.initialized.set(true)

                // Drains pendingEvents by handing each polled event to executor, wrapped with code
                // 22 and the manager. Null polls are skipped, and run returns once the queue reads
                // empty.
                while (true) {
                    val pendingEvents = adCacheManager.pendingEvents
                    if (pendingEvents.isEmpty()) {
                        return
                    }
                    val polledRequestedMetric = pendingEvents.poll()
                    if (polledRequestedMetric != null) {
                        adCacheManager.executor.execute(
                            androidx.profileinstaller.PmWuSOdO_2(
                                22,
                                adCacheManager,
                                polledRequestedMetric
                            )
                        )
                    }
                }
            }

            28 -> {
                val service = gFLPeaTM as D5

                D5.b(service)
            }

            else -> {
                // Every code outside 0 to 28 lands here and requires a c7 target.
                c7.b(gFLPeaTM as c7)
            }
        }
    }

    companion object {
        /**
         * Starts intent from fragment. Code 7 uses it for both the battery tip screen and the rate
         * screen.
         */
        @JvmStatic
        fun safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(fragment: Fragment, intent: Intent?) {
            // The call is logged every time, even when intent is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without starting anything.
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
