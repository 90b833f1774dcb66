/*
 * Runs one deferred action when run is called, chosen by the integer taskType fixed at
 * construction and applied to the captured values target, firstArg and secondArg. Each branch
 * casts those values to the types it expects, so the code and the arguments must match or run
 * throws a ClassCastException. Most branches pass all three values straight to a static helper.
 * The others update presenter or activity views, cache gatekeeper data in shared preferences,
 * build a license request, or look up advertising and Firebase ids and post the result through a
 * handler. Any code outside 0 to 18 falls to the last branch.
 */
package dispatch

import app.bundle.AdCacheManager
import adinsertion.AdInsertionStates
import app.ads.AdRequestData
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.core.util.Pair

import contract.ActivityCallback

import clean.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter

import app.renlalin.ActionClickListener
import app.renlalin.ClickHandler

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.adview.a
import com.applovin.impl.fc
import com.applovin.impl.fe
import com.applovin.impl.mediation.g
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.NvwnjCUf_2
import com.ironsource.ck
import com.ironsource.hq
import com.ironsource.iq
import com.ironsource.pq
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.ads.operation.show.ShowModuleDecoratorTimeout
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`

import media.DownloadRequest2

import drm.DrmLicenseCallback

import app.explorer.network.AdFragment

import fileexplorer.activity.PdfReaderActivity

import app.permission.guide2.GuideActionRunnable

import app.license.DeviceIdHelper

import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.Timeline
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener
import io.bidmachine.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource

import java.io.File

import license.DrmKeySet
import license.LicenseCallback
import license.LicenseRequestBuilder

import holder.ListHolder

import tasks.CallbackDispatcher

import app.mvp.view.ScanResultView

import app.metadata.util.ArrayUtil

/**
 * Runs one of several deferred actions, selected by [taskType], on the three captured values.
 */
class TaskDispatcher(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Runnable {

    override fun run() {
        // Codes are matched exactly, with no range check; a code such as 25 or -1 runs the else
        // branch.
        when (taskType) {
            0 -> {
                // Cases 0 and 1 use non-null casts, so a null or wrongly typed value throws before
                // any view is touched.
                val listener = target as NetworkTrafficMainPresenter
                val view = firstArg as ScanResultView
                @Suppress("UNCHECKED_CAST")
                val trafficPair = secondArg as Pair<List<traffic.AppTrafficInfo>, traffic.TrafficSummary>
                view.showResults(trafficPair)
                // The scanning flag is cleared only after the view has received the results.
                listener.isScanning = false
            }
            1 -> {
                val presenter = target as ScreenshotRecycleBinPresenter
                val removedCount = firstArg as Int
                // Only remainingCount reaches the view; if the presenter's view is null, the safe
                // call skips the update.
                val remainingCount = secondArg as Int
                (presenter.view as ActivityCallback?)?.updateDeleteProgress(remainingCount)
            }
            2 -> {
                // With nullable casts, a null argument reaches the helper instead of failing here.
                // The same holds for branches 3, 4, 5, 9, 10, 12, 13, 16, 17, 18 and the else
                // branch.
                a.OcRIrQdF(target as a?, firstArg as String?, secondArg as String?)
            }
            3 -> {
                fc.kwUhPUUy(target as AppLovinAdViewEventListener?, firstArg as AppLovinAd?, secondArg as AppLovinAdView?)
            }
            4 -> {
                g.bIECxMWv(target as g?, firstArg as fe?, secondArg as Activity?)
            }
            5 -> {
                ImageViewUtils.OcRIrQdF(target as j?, firstArg as Bitmap?, secondArg as ImageView?)
            }
            6 -> {
                val applicationId = target as String
                val context = firstArg as Context
                val gatekeeperCacheKey = secondArg as String

                // Only a non-empty result from nvJULBLc is stored: it goes through dxCNPHof under
                // the application id and, as a string, under gatekeeperCacheKey in a private
                // preferences file written with apply. The gngQmHsr timestamp is updated only in
                // that case, so an empty result leaves the cached string and timestamp as they
                // were.
                val gatekeepersFromNetwork = NvwnjCUf_2.nvJULBLc()
                if (gatekeepersFromNetwork.length() != 0) {
                    NvwnjCUf_2.dxCNPHof(applicationId, gatekeepersFromNetwork)
                    context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", Context.MODE_PRIVATE)
                        .edit()
                        .putString(gatekeeperCacheKey, gatekeepersFromNetwork.toString())
                        .apply()
                    NvwnjCUf_2.gngQmHsr = System.currentTimeMillis()
                }
                NvwnjCUf_2.gngQmHsr()
                // These last two calls run whether or not anything was stored, so the PmWuSOdO
                // flag is reset to false even when the fetch returned nothing.
                NvwnjCUf_2.PmWuSOdO.set(false)
            }
            7 -> {
                val listener = target as ListHolder.ItemListener
                val request = firstArg as DownloadRequest2

                val requestData = secondArg as AdRequestData
                ArrayUtil.SDK_INT
                // The loaded request and its ad data go to the holder owned by the listener.
                val holder = listener.holder
                holder.onItemLoaded(request, requestData)
            }
            8 -> {
                val cacheManager = target as AdCacheManager
                val key = firstArg as DrmKeySet
                val callback = secondArg as LicenseCallback
                AdCacheManager.logTag
                // A fresh builder carries only the key set, and it is handed to requestLicense
                // together with the callback.
                val builder = LicenseRequestBuilder.newBuilder()
                builder.setKeySet(key)
                cacheManager.requestLicense(builder, callback)
            }
            9 -> {
                ck.bFbPZSna(target as ck?, firstArg as LevelPlayAdError?, secondArg as LevelPlayAdInfo?)
            }
            10 -> {
                pq.dxCNPHof(target as Context?, firstArg as iq?, secondArg as hq?)
            }
            11 -> {
                val controller = target as DeviceIdHelper
                val context = firstArg as Context
                val listener = secondArg as DeviceIdHelper.GaidCallback
                val logger = DeviceIdHelper.logger
                // The advertising id is fetched first and the Firebase user id second. Either way
                // the result is posted to the controller's mainHandler rather than passed to the
                // listener directly.
                val gaid = DeviceIdHelper.fetchAdvertisingId(context)
                val firebaseId = controller.getFirebaseUserId(context)
                val handler = controller.mainHandler
                // A null or empty advertising id counts as failure: a warning is logged and
                // GuideActionRunnable type 4 is posted with only the Firebase id. Otherwise
                // CallbackDispatcher type 14 receives both ids.
                if (gaid != null && !gaid.isEmpty()) {
                    handler.post(CallbackDispatcher(14, listener, gaid, firebaseId))
                } else {
                    logger.warn("IabController failed to get gaid", null)
                    handler.post(GuideActionRunnable(4, listener, firebaseId))
                }
            }
            12 -> {
                ShowModuleDecoratorTimeout.nvJULBLc(
                    target as ShowOperationState?,
                    firstArg as UnityAds.UnityAdsShowError?,
                    secondArg as String?,
                )
            }
            13 -> {
                `MraidJsLoader$downloadJs$1$2`.PmWuSOdO(target as File?, firstArg as File?, secondArg as File?)
            }
            14 -> {
                val reader = target as PdfReaderActivity
                // Title and subtitle are set independently. A null file name leaves the title
                // unchanged, a null page info leaves the subtitle unchanged, and a null
                // supportActionBar skips both.
                val fileName = firstArg as String?
                val pageInfo = secondArg as String?
                if (fileName != null) {
                    reader.supportActionBar?.setTitle(fileName)
                }
                if (pageInfo != null) {
                    reader.supportActionBar?.setSubtitle(pageInfo)
                } else {
                    PdfReaderActivity.log
                }
            }
            15 -> {
                val adFragment = target as AdFragment
                val packageName = firstArg as String?
                val adPosition = secondArg as String?
                AdFragment.log
                val activity = adFragment.activity
                // The views change only when the activity, the package name and the ad position
                // are all non-null; if any is missing, nothing is shown or made clickable.
                if (activity != null && packageName != null && adPosition != null) {
                    adFragment.packageNameView.text = packageName
                    adFragment.adPositionView.text = adPosition
                    adFragment.packageNameAction.visibility = View.VISIBLE
                    adFragment.adPositionAction.visibility = View.VISIBLE
                    // Each click handler captures the activity and the string it acts on, and both
                    // use type code 4.
                    adFragment.packageNameAction.setOnClickListener(ClickHandler(4, activity, packageName))
                    adFragment.adPositionAction.setOnClickListener(ActionClickListener(4, activity, adPosition))
                }
            }
            16 -> {
                AudioRendererEventListener.EventDispatcher.dxCNPHof(
                    target as AudioRendererEventListener.EventDispatcher?,
                    firstArg as Format?,
                    secondArg as DecoderReuseEvaluation?,
                )
            }
            17 -> {
                // The helper takes the three values in reverse order: callback, session, then
                // helper.
                val helper = target as OfflineLicenseHelper?
                val session = firstArg as DrmSession?
                val callback = secondArg as DrmLicenseCallback?
                OfflineLicenseHelper.whhQzVhJ(callback, session, helper)
            }
            18 -> {
                MediaSourceEventListener.EventDispatcher.PmWuSOdO(
                    target as MediaSourceEventListener.EventDispatcher?,
                    firstArg as MediaSourceEventListener?,
                    secondArg as MediaLoadData?,
                )
            }
            else -> {
                // Every code not matched above, including 19 and negative values, lands here and
                // is cast as ad insertion arguments.
                ServerSideAdInsertionMediaSource.nvJULBLc(
                    target as ServerSideAdInsertionMediaSource?,
                    firstArg as AdInsertionStates?,
                    secondArg as Timeline?,
                )
            }
        }
    }
}
