/*
 * Runs one queued task picked by an integer selector, with the same dispatch pattern as its
 * sibling. Each branch casts the three stored values and makes one call, and some branches pass
 * them in a different order from the fields. The secondary constructor takes its arguments in
 * another order and moves them into the primary layout. Some branches hand work on to an executor
 * or a task continuation, so part of their effect happens after run() returns.
 */
package androidx.room

import executor.ExecutorHelper
import executor.ExecutorWrapper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.webkit.ValueCallback

import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.a
import com.applovin.impl.mediation.d
import com.applovin.impl.mediation.g
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.google.android.exoplayer2.drm.gngQmHsr_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.w5
import com.inmobi.media.ya
import com.ironsource.ck
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement

import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAd
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer

import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor

import app.task.AppInstallMonitor
import app.cards.AdCardView
import app.ui.callbacks.DispatchingCallback
import app.license.IabManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import store.model.TextItem


/**
 * Runs one of several bundled tasks, chosen by [hrDDUKao], on up to three captured values.
 */
class dxCNPHof_2(
    @JvmField val hrDDUKao: Int,
    @JvmField val eIjkghmW: Any?,
    @JvmField val gFLPeaTM: Any?,
    @JvmField val UuVarXby: Any?
) : Runnable {

    /**
     * With (objA, "x", 7, objB), the fields become selector 7, eIjkghmW objA, gFLPeaTM "x" and
     * UuVarXby objB.
     */
    constructor(obj1: Any?, taskId: String?, caseIndex: Int, obj2: Any?) : this(
        caseIndex,
        obj1,
        taskId,
        obj2
    )

    override fun run() {
        when (hrDDUKao) {
            0 -> {
                val self = eIjkghmW as QueryInterceptorDatabase
                val sql = gFLPeaTM as String
                val bindArgs = UuVarXby as List<*>
                self.eIjkghmW.nvJULBLc()
            }
            1 -> {
                // The Context is taken from UuVarXby and the referrer from gFLPeaTM, the reverse
                // of the field order.
                val self = eIjkghmW as AppInstallMonitor
                val context = UuVarXby as Context?
                val installReferrer = gFLPeaTM as String?
                val iterator =
                    self.callbacks.iterator()
                // Every callback is called; the flag stays set once any of them reports true
                var result = false
                // Callbacks are called in iterator order, and each one gets the flag so far. If
                // the second of three returns true, the third receives true. Any element that is
                // not a PermissionCallback fails the cast and stops the loop.
                while (iterator.hasNext()) {
                    result =
                        (iterator.next() as AppInstallMonitor.PermissionCallback).onAppInstalled(
                            context,
                            installReferrer,
                            result
                        ) || result
                }
            }
            2 -> {
                val self = eIjkghmW as AdCardView
                val context = gFLPeaTM as Context?
                val card = UuVarXby as TextItem?
                if (context is Activity) {
                    if (!context.isFinishing) {
                        // A null card throws at the assertion before any load starts.
                        self.loadAd(card!!.text)
                    }
                } else {
                    self.loadAd(card!!.text)
                }
            }
            3 -> {
                MaxAdViewImpl.dxCNPHof(
                    eIjkghmW as MaxAdViewImpl?,
                    gFLPeaTM as a.a_2?,
                    UuVarXby as d.b?
                )
            }
            4 -> {
                g.JfuuieUM(
                    eIjkghmW as g?,
                    gFLPeaTM as MaxAdapterResponseParameters?,
                    UuVarXby as Activity?
                )
            }
            5 -> {
                val listenerEntry = eIjkghmW as gngQmHsr_2.nvJULBLc_2
                val self = gFLPeaTM as gngQmHsr_2
                val error = UuVarXby as Exception?
                self.fhBnFtOA(listenerEntry.nvJULBLc, listenerEntry.PmWuSOdO, error)
            }
            6 -> {
                val self = eIjkghmW as ExecutorWrapper
                val task = gFLPeaTM as Runnable?
                val callback = UuVarXby as ExecutorHelper.TaskListener?
                self.executor.execute(
                    androidx.profileinstaller.PmWuSOdO_2(
                        18, task,
                        callback
                    )
                )
            }
            7 -> {
                val callable = eIjkghmW as Callable<*>
                val executor = gFLPeaTM as Executor?
                val source = UuVarXby as TaskCompletionSource<Any?>?

                try {
                    (callable.call() as Task<Any?>).continueWith(executor, DispatchingCallback(source, 26))
                } catch (e: Exception) {
                    // An exception from call() or from the cast is sent to the completion source.
                    // A null source makes the assertion throw out of run().
                    source!!.setException(e)
                }
            }
            8 -> {
                w5.a(
                    eIjkghmW as w5?,
                    gFLPeaTM as ya?,
                    UuVarXby as Context?
                )
            }
            9 -> {
                // The second and third stored values are swapped when passed, so the Activity
                // comes before the String.
                ck.GETtzhMU(
                    eIjkghmW as ck?,
                    UuVarXby as Activity?,
                    gFLPeaTM as String?
                )
            }
            10 -> {
                val self = eIjkghmW as IabManager
                val purchaseToken = gFLPeaTM as String?
                val auth = UuVarXby as IabManager.ServiceListener?
                // The acknowledgement has no follow-up: its outcome is only logged.
                val callback = AcknowledgePurchaseResponseListener { result ->
                    IabManager.logger.debug("Acknowledge purchase, response: " + result.responseCode)
                }
                // A missing token throws out of run() before the billing client is called, so no
                // acknowledgement is sent.
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = AcknowledgePurchaseParams()
                params.purchaseToken = purchaseToken
                // The result comes back later through the callback above, on the billing client's
                // schedule.
                self.billingClient.acknowledgePurchase(params, callback)
            }
            11 -> {
                WebView.nvJULBLc(
                    eIjkghmW as WebView?,
                    gFLPeaTM as String?,
                    UuVarXby as ValueCallback<*>?
                )
            }
            12 -> {
                `DefaultAdLoader$fetchAdMetadata$1`.PmWuSOdO(
                    eIjkghmW as DefaultAdLoader?,
                    gFLPeaTM as Throwable?,
                    UuVarXby as Placement?
                )
            }
            13 -> {
                InternalFullscreenAd.zBFoikda(
                    eIjkghmW as InternalFullscreenAd?,
                    gFLPeaTM as Activity?,
                    UuVarXby as InternalFullscreenAdPresentListener?
                )
            }
            14 -> {
                AdsMediaSource.PmWuSOdO_2.PmWuSOdO(
                    eIjkghmW as AdsMediaSource.PmWuSOdO_2?,
                    gFLPeaTM as MediaSource.MediaPeriodId?,
                    UuVarXby as IOException?
                )
            }
            15 -> {
                // The untyped UuVarXby is passed second and the String third, again swapping the
                // field order.
                io.bidmachine.rendering.internal.adform.html.a.PmWuSOdO(
                    eIjkghmW as io.bidmachine.rendering.internal.adform.html.a?, UuVarXby,
                    gFLPeaTM as String?
                )
            }
            else -> {
                // Any selector outside 0 to 15 reaches this call.
                BaseCompositeMeasurer.nvJULBLc(
                    eIjkghmW as BaseCompositeMeasurer?,
                    gFLPeaTM as Handler?,
                    UuVarXby as Runnable?
                )
            }
        }
    }
}
