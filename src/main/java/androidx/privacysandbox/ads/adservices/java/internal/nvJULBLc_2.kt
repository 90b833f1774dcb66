package androidx.privacysandbox.ads.adservices.java.internal

import analytics.PlaybackAnalyticsCollector
import analytics.PlaybackAnalyticsListener
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.applovin.impl.IMvDFNMy_2
import com.welvelix.thvideoplayer.RemotePlayController
import coroutine.AsyncJob
import fileexplorer.activity.VideoPlayerActivity
import io.bidmachine.AdRequest
import io.bidmachine.BidMachine
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.DecoderCounters
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.utils.lazy.LazyValue
import app.metadata.util.Broadcaster
import app.metadata.util.Observer2
import player.PlayerHandle
import videoplayer.PlayResultCallback
import videoplayer.VideoPlayerController
import videoview.PlaybackEventSource

/**
 * Shared callback whose behaviour is selected by [hrDDUKao].
 */
class nvJULBLc_2(
    @JvmField val hrDDUKao: Int,
    @JvmField val gFLPeaTM: Any?,
    @JvmField val eIjkghmW: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, Broadcaster.Invocation2<Any?>, Broadcaster.PlayerStateListener<Any?>,
    PlaybackEventSource.EventListener2, PlayResultCallback, LazyValue<Any?>, ListenerSet.Event<Any?> {

    /**
     * Arguments are read by their role in the interface method that is called, and each cast must
     * match the objects passed at construction, or a ClassCastException is thrown.
     */
    override fun onToggled(playOrPause: Boolean) {
        val uriLoadTask = gFLPeaTM as VideoPlayerController.UriLoadTask
        val uri = eIjkghmW as Uri?
        val controller = uriLoadTask.controllerRef.get()
        // If controllerRef yields null, the load result is dropped and nothing is logged or
        // reported.
        if (controller != null) {
            //判断当前是否已经销毁.
            if (controller.destroyed) {
                VideoPlayerController.log.debug("Already destroyed, return")
            } else if (playOrPause) {
                // Only a true playOrPause on a controller that is still alive counts as a
                // successful load.
                VideoPlayerController.onVideoLoaded(controller)
            } else {
                //播放失败.
                VideoPlayerController.log.error("Play video failed, uri: $uri", null)
                val eventListener = controller.eventListener
                if (eventListener != null) {
                    val videoIndex = controller.videoIndex
                    (eventListener as VideoPlayerActivity.VideoPlayerEventHandler).onVideoPlayError(videoIndex, -1, -1)
                }
            }
        }
    }

    override fun onVideoFailed(faulted: Boolean) {
        val controller = gFLPeaTM as RemotePlayController
        val callback = eIjkghmW as PlayResultCallback?
        controller.handler.post(IMvDFNMy_2(callback, faulted))
    }

    override fun get(): Any? {
        return when (hrDDUKao) {
            // Code 8 builds through AdRequest, and every other code goes to BidMachine.
            8 -> AdRequest.YmAtwtdK(gFLPeaTM as AdRequest?, eIjkghmW as LazyValue<*>?)
            else -> BidMachine.dxCNPHof(gFLPeaTM as String?, eIjkghmW as List<*>?)
        }
    }

    override fun onIterationFinished(o: Any?, observer: Observer2?) {
        val collector = gFLPeaTM as PlaybackAnalyticsCollector
        val player = eIjkghmW as PlayerHandle?
        (o as PlaybackAnalyticsListener).onEvents(player, PlaybackAnalyticsListener.EventBatch(observer, collector.eventTimes))
    }

    override fun invoke(o: Any?) {
        when (hrDDUKao) {
            3 -> {
                // the listener callback for this event does nothing
            }
            5 -> {
                // the listener callback for this event does nothing
            }
            // Only 10 carries DecoderCounters, and every code other than 3, 5 and 10 is treated as
            // a MediaMetadata event.
            10 -> DefaultAnalyticsCollector.JumDVwUs(
                gFLPeaTM as AnalyticsListener.EventTime?,
                eIjkghmW as DecoderCounters?,
                o as AnalyticsListener?
            )
            else -> DefaultAnalyticsCollector.pEBVorIo(
                gFLPeaTM as AnalyticsListener.EventTime?,
                eIjkghmW as MediaMetadata?,
                o as AnalyticsListener?
            )
        }
    }

    override fun nvJULBLc(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job = gFLPeaTM as AsyncJob<*>
        // The completer is settled only when the job completes.
        job.onCompletion(`CoroutineAdapterKt$asListenableFuture$1$1`(completer, job))
        // CallbackToFutureAdapter uses this return value only as the future's description.
        return eIjkghmW
    }
}
