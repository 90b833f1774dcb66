/*
 * Serves as several unrelated callback interfaces through one class, and each override casts the
 * stored values gFLPeaTM and eIjkghmW to the types its callback expects. Only get and the
 * one-argument invoke branch on hrDDUKao; the other overrides ignore it. An instance therefore
 * works only for the interface whose casts match what it was built with. Data enters through the
 * constructor and leaves as side effects: playback reports, handler posts, analytics dispatch, or
 * settling a future's completer.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.welvelix.thvideoplayer.RemotePlayController
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException
import fileexplorer.activity.VideoPlayerActivity
import app.player.PlaybackController
import app.player.ToggleListener
import io.bidmachine.AdRequest
import io.bidmachine.BidMachine
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.DecoderCounters
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.utils.lazy.LazyValue
import app.metadata.util.Broadcaster
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import app.dlna.EventSource

/**
 * Shared callback whose behaviour is selected by [hrDDUKao].
 */
class nvJULBLc_2(
    @JvmField val hrDDUKao: Int,
    @JvmField val gFLPeaTM: Any?,
    @JvmField val eIjkghmW: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, Broadcaster.Invocation2<Any?>, ListenerSet.IterationFinishedEvent,
    EventSource.EventListener2, ToggleListener, LazyValue, ListenerSet.Event {

    override fun onToggled(playOrPause: Boolean) {
        // A true result reports the video as loaded. False logs the uri and reports an error to
        // the listener with the video index and two fixed -1 values. Neither happens once the
        // controller is destroyed, and nothing happens when the reference yields no controller.
        val uriLoadTask = gFLPeaTM as PlaybackController.UriLoadTask
        val uri = eIjkghmW as Uri?
        val controller = uriLoadTask.controllerRef.get()
        if (controller != null) {
            //判断当前是否已经销毁.
            if (controller.destroyed) {
                PlaybackController.log.debug("Already destroyed, return")
            } else if (playOrPause) {
                PlaybackController.onVideoLoaded(controller)
            } else {
                //播放失败.
                PlaybackController.log.error("Play video failed, uri: $uri", null)
                val eventListener = controller.eventListener
                if (eventListener != null) {
                    val videoIndex = controller.videoIndex
                    (eventListener as VideoPlayerActivity.VideoPlayerEventHandler).onVideoPlayError(videoIndex, -1, -1)
                }
            }
        }
    }

    /**
     * Hands the flag to the stored listener on the controller's handler instead of the calling
     * thread; a null listener makes the posted task do nothing.
     */
    override fun onComplete(faulted: Boolean) {
        val controller = gFLPeaTM as RemotePlayController
        val callback = eIjkghmW as ToggleListener?
        controller.handler.post { callback?.onToggled(faulted) }
    }

    override fun get(): Any? {
        // Value 8 goes through the ad request path; every other value falls to the string-and-list
        // path.
        return when (hrDDUKao) {
            8 -> AdRequest.YmAtwtdK(gFLPeaTM as AdRequest?, eIjkghmW as LazyValue?)
            else -> BidMachine.dxCNPHof(gFLPeaTM as String?, eIjkghmW as List<*>?)
        }
    }

    /**
     * Combines the flags with the collector's current event times into one Events object, so the
     * listener receives the player and the whole batch in a single call.
     */
    override fun invoke(o: Any?, observer: FlagSet?) {
        val collector = gFLPeaTM as DefaultAnalyticsCollector
        val player = eIjkghmW as Player?
        (o as AnalyticsListener).onEvents(player, AnalyticsListener.Events(observer, collector.eventTimes))
    }

    override fun invoke(o: Any?) {
        // Values 3 and 5 deliver nothing to the listener; 10 passes decoder counters, and any
        // other value passes media metadata along with the event time.
        when (hrDDUKao) {
            3 -> {
                // the listener callback for this event does nothing
            }
            5 -> {
                // the listener callback for this event does nothing
            }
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

    /**
     * The adapter's future stays pending until the job finishes.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job = gFLPeaTM as Deferred<*>
        // The completer is settled only when the job completes: with its value, as cancelled, or
        // with its failure.
        job.invokeOnCompletion { cause ->
            when (cause) {
                // A null cause means the job completed normally, so its value can be read here.
                null -> completer.set(job.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        // Returns eIjkghmW unchanged as the tag the adapter associates with this future.
        return eIjkghmW
    }
}
