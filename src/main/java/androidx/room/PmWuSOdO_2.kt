/*
 * Runs one queued task picked by the integer selector: each branch casts the three stored values
 * to the types that branch expects and passes them to a single call. The constructor only stores
 * the four values, and run() only reads them, so running the same instance again repeats the same
 * call. A value of the wrong type fails its cast and throws before the call. Nullable casts let
 * null through to the callee, while non-null casts throw on null. Any selector not matched by a
 * numbered branch, negative values included, reaches the last branch.
 */
package androidx.room

import adfeature.NativeAdFeature


import nativepresenter.NativeAdPresenter2

import nativeloader.NativeAdLoader

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.InputEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.sqlite.db.SupportSQLiteQuery

import clean.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter

import com.applovin.impl.e9
import com.applovin.impl.fc
import com.applovin.impl.fe
import com.applovin.impl.lg
import com.applovin.impl.mediation.g
import com.applovin.impl.p5
import com.applovin.impl.qr
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.c
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.network.e
import com.applovin.impl.sdk.q
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.wq
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinPostbackListener
import com.google.firebase.perf.session.gauges.GaugeManager
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.D5
import com.inmobi.media.E0
import com.inmobi.media.rc
import com.ironsource.q5
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`

import io.bidmachine.AdsFormat
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.ads.networks.gam_dynamic.InternalLoadListener

import java.io.File

import crashguard.CrashGuard
import app.core.Logger2
import ondevice.InstallEventSender
import ondevice.OnDeviceInstallTracker
import com.google.firebase.perf.v1.ApplicationProcessState
import contract.ScreenshotMainView

/**
 * Runs one of several bundled tasks, chosen by [hrDDUKao], on up to three captured values.
 */
class PmWuSOdO_2(
    @JvmField val hrDDUKao: Int,
    @JvmField val gFLPeaTM: Any?,
    @JvmField val eIjkghmW: Any?,
    @JvmField val UuVarXby: Any?
) : Runnable {

    override fun run() {
        when (hrDDUKao) {
            0 -> {
                // These casts are non-null, so a null in any of the three values fails here before
                // the database is touched.
                val database = gFLPeaTM as QueryInterceptorDatabase
                val query = eIjkghmW as SupportSQLiteQuery
                val program = UuVarXby as QueryInterceptorProgram
                query.sql
                // The database's own eIjkghmW member does the work here, and none of the three
                // values is passed to it.
                database.eIjkghmW.nvJULBLc()
            }
            1 -> {
                // The view is read when the task runs, not when it is queued, so a presenter whose
                // view is null by then does nothing.
                val self = gFLPeaTM as ScreenshotMainPresenter
                val unDeleteCount = eIjkghmW as Int?
                val type = UuVarXby as Int?
                val view = self.view as ScreenshotMainView?
                if (view != null) {
                    unDeleteCount!!.toInt()
                    // The type value is cast as nullable, but the non-null assertion throws if it
                    // is null once a view exists.
                    view.updateProgress(type!!)
                }
            }
            2 -> {
                // The nullable casts here and in the following branches send nulls straight on to
                // the callee, and any check for null is left to it.
                fc.LkDgZPHB(
                    gFLPeaTM as AppLovinAdRewardListener?,
                    eIjkghmW as AppLovinAd?,
                    UuVarXby as Map<*, *>?
                )
            }
            3 -> {
                lg.OcRIrQdF(
                    gFLPeaTM as lg?,
                    eIjkghmW as String?,
                    UuVarXby as Runnable?
                )
            }
            4 -> {
                g.sYIOsdym(
                    gFLPeaTM as g?,
                    eIjkghmW as fe?,
                    UuVarXby as Runnable?
                )
            }
            5 -> {
                qr.gngQmHsr(
                    gFLPeaTM as qr?,
                    eIjkghmW as e?,
                    UuVarXby as AppLovinPostbackListener?
                )
            }
            6 -> {
                c.PmWuSOdO(
                    gFLPeaTM as c?,
                    eIjkghmW as b?,
                    UuVarXby as c.b?
                )
            }
            7 -> {
                q.dxCNPHof(
                    gFLPeaTM as q?,
                    eIjkghmW as MutableList<*>?,
                    UuVarXby as InputEvent?
                )
            }
            8 -> {
                ImageViewUtils.whhQzVhJ(
                    gFLPeaTM as j?,
                    eIjkghmW as Bitmap?,
                    UuVarXby as ImageView?
                )
            }
            9 -> {
                wq.a.McnFSPUj(
                    gFLPeaTM as wq.a?,
                    eIjkghmW as e9?,
                    UuVarXby as p5?
                )
            }
            10 -> {
                // All three casts are nullable, so a missing context only fails at the non-null
                // assertion inside the guarded try block.
                val context = gFLPeaTM as Context?
                val preferencesName = eIjkghmW as String?
                val applicationId = UuVarXby as String?
                if (!CrashGuard.isCrashing(OnDeviceInstallTracker::class.java)) {
                    try {
                        val sharedPref: SharedPreferences =
                            context!!.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                        // The key is built with a string template, so an id of "abc" gives
                        // "pingForOnDeviceabc" and a null id gives "pingForOnDevicenull".
                        val KEY = "pingForOnDevice$applicationId"
                        // A stored value of 0, or no value at all, marks this id as not yet
                        // pinged.
                        val lastPingTimeMS = sharedPref.getLong(KEY, 0)

                        // Report the install only once per application id
                        if (lastPingTimeMS == 0L) {
                            // The send has its own CrashGuard check and catch, so a failure there
                            // is recorded against InstallEventSender and the timestamp below is
                            // still written.
                            if (!CrashGuard.isCrashing(InstallEventSender::class.java)) {
                                try {
                                    InstallEventSender.INSTANCE.send(
                                        InstallEventSender.EventType.MOBILE_APP_INSTALL,
                                        applicationId,
                                        null
                                    )
                                } catch (th: Throwable) {
                                    CrashGuard.handleThrowable(InstallEventSender::class.java, th)
                                }
                            }
                            // The timestamp is written whether the send ran, was skipped or threw,
                            // so a later run with the same key finds a nonzero value and sends
                            // nothing. apply() commits to memory at once and writes to disk in the
                            // background.
                            val editor = sharedPref.edit()
                            editor.putLong(KEY, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(OnDeviceInstallTracker::class.java, th)
                    }
                }
            }
            11 -> {
                val self = gFLPeaTM as NativeAdLoader
                // The entry is converted with toConfig() at run time, and the listener may be null
                // when it reaches present.
                val nativeAdFeature = eIjkghmW as NativeAdFeature.Entry
                val listener = UuVarXby as NativeAdPresenter2.Listener?

                self.presenter.present(
                    nativeAdFeature.toConfig(),
                    listener
                )
            }
            12 -> {
                GaugeManager.whhQzVhJ(
                    gFLPeaTM as GaugeManager?,
                    eIjkghmW as String?,
                    UuVarXby as ApplicationProcessState?
                )
            }
            13 -> {
                D5.d(
                    gFLPeaTM as D5?,
                    eIjkghmW as String?,
                    UuVarXby as String?
                )
            }
            14 -> {
                // Only the first value is cast here, and the other two are passed on uncast.
                E0.a(
                    gFLPeaTM as E0?,
                    eIjkghmW,
                    UuVarXby
                )
            }
            15 -> {
                // The first value is cast to E0, not rc, even though the static call is made on
                // rc.
                rc.a(
                    gFLPeaTM as E0?,
                    eIjkghmW as rc?,
                    UuVarXby as InMobiAdRequestStatus?
                )
            }
            16 -> {
                q5.McnFSPUj(
                    gFLPeaTM as q5?,
                    eIjkghmW as View?,
                    UuVarXby as FrameLayout.LayoutParams?
                )
            }
            17 -> {
                // The error value is cast to UnityAds.UnityAdsLoadError, a nested type.
                LoadOperationState.PmWuSOdO(
                    gFLPeaTM as LoadOperationState?,
                    eIjkghmW as UnityAds.UnityAdsLoadError?,
                    UuVarXby as String?
                )
            }
            18 -> {
                `MraidJsLoader$downloadJs$1$2`.nvJULBLc(
                    gFLPeaTM as AssetDownloadListener.DownloadError?,
                    eIjkghmW as DownloadRequest?,
                    UuVarXby as File?
                )
            }
            19 -> {
                // The argument order differs from the field order: UuVarXby becomes the second
                // argument and the request becomes the third.
                val loader = gFLPeaTM as GAMLoader.PmWuSOdO_2?
                val request = eIjkghmW as GAMLoader.whhQzVhJ_2?
                GAMLoader.PmWuSOdO_2.nvJULBLc(
                    loader,
                    UuVarXby as AdsFormat?,
                    request
                )
            }
            else -> {
                // This branch runs for every selector outside 0 to 19.
                InternalAd.PmWuSOdO(
                    gFLPeaTM as InternalAd?,
                    eIjkghmW as Context?,
                    UuVarXby as InternalLoadListener?
                )
            }
        }
    }
}
