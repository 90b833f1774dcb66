/*
 * At run time the three captured slots are cast to the types the chosen branch expects and
 * forwarded, so whoever builds an instance must pair each code with values of exactly those types,
 * or run fails with a ClassCastException. Most branches hand the values to one static helper. A
 * few act inline: they update a delete-progress view, start a load from a pending request, or
 * store a playback position and notify a listener. Codes 0 through 13 each pick their own branch,
 * and any other value, negative ones included, falls to the video renderer event dispatcher.
 */
package androidx.room

import adload.AdLoadCallback
import adload.AdRequestHandler

import android.content.Context
import android.util.Pair

import androidx.sqlite.db.SupportSQLiteQuery

import contract.ActivityCallback

import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter

import com.applovin.impl.fc
import com.applovin.impl.fi
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.l
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.ironsource.hq
import com.ironsource.iq
import com.ironsource.lk
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.nk
import com.ironsource.pq
import com.ironsource.w4
import com.welvelix.thvideoplayer.RemotePlayController
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.network.TpatSender

import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.MediaSourceList
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener

import app.player.StateListener

import java.util.concurrent.Executor

/** Runs one of several deferred calls, selected by [hrDDUKao], with up to three captured values. */
public class whhQzVhJ_2(
  @JvmField public val hrDDUKao: Int,
  @JvmField public val gFLPeaTM: Any?,
  @JvmField public val eIjkghmW: Any?,
  @JvmField public val UuVarXby: Any?
) : Runnable {
  /**
   * The suppression covers the generic casts in codes 2 and 13, whose type arguments are erased
   * and not checked here, so a wrongly typed map or pair would only fail later, where its elements
   * are used.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun run() {
    // The third slot is read once into a local, and every branch passes it as its last argument.
    val o = UuVarXby
    when (hrDDUKao) {
      0 -> {
        // Code 0 needs a QueryInterceptorDatabase in the first slot and a SupportSQLiteQuery in
        // the second.
        val database = gFLPeaTM as QueryInterceptorDatabase
        val query = eIjkghmW as SupportSQLiteQuery
        query.sql
        database.eIjkghmW.nvJULBLc()
      }
      1 -> {
        val presenter = gFLPeaTM as ScreenshotRecycleBinPresenter
        // The cast is to a nullable type, so a presenter with no view attached passes it and the
        // update below is skipped.
        val view = presenter.view as ActivityCallback?
        if (view != null) {
          // The number of screenshots deleted so far; with no view it is dropped.
          view.updateDeleteProgress(o as Int)
        }
      }
      2 -> fc.JfuuieUM(gFLPeaTM as AppLovinAdRewardListener, eIjkghmW as AppLovinAd, o as Map<String, String>)
      3 -> fi.dxCNPHof(gFLPeaTM as fi, eIjkghmW as Executor, o as fi.b)
      4 -> AppLovinAdServiceImpl.PmWuSOdO(
          gFLPeaTM as AppLovinAdServiceImpl,
          eIjkghmW as AppLovinError,
          o as AppLovinAdLoadListener
      )
      5 -> l.PmWuSOdO(gFLPeaTM as l, eIjkghmW as b, o as Context)
      6 -> {
        val pendingRequest = gFLPeaTM as AdRequestHandler.PendingRequest
        val handler = eIjkghmW as AdRequestHandler
        val loadCallback = o as AdLoadCallback
        // The handler comes from the second slot, not the first; the pending request supplies the
        // first two load arguments and the captured callback is appended.
        handler.performLoad(pendingRequest.first, pendingRequest.second, loadCallback)
      }
      7 -> lk.YmAtwtdK(gFLPeaTM as lk, eIjkghmW as Placement, o as LevelPlayAdInfo)
      8 -> nk.PmWuSOdO(gFLPeaTM as Context, eIjkghmW as LevelPlayInitRequest, o as LevelPlayInitListener)
      9 -> pq.PmWuSOdO(gFLPeaTM as Context, eIjkghmW as iq, o as hq)
      10 -> w4.nvJULBLc(gFLPeaTM as w4, eIjkghmW as ImpressionDataListener, o as ImpressionData)
      11 -> {
        val controller = gFLPeaTM as RemotePlayController
        val position = eIjkghmW as Long
        val listener = o as StateListener<*>?
        controller.position = Math.toIntExact(position)
        RemotePlayController.LOG.debug("getCurrentPosition:" + position)
        // With a null listener the position is still stored and logged.
        if (listener != null) {
          listener.onStateChanged(Math.toIntExact(position), true)
        }
      }
      12 -> TpatSender.nvJULBLc(gFLPeaTM as TpatSender, eIjkghmW as String, o as String)
      // The second slot must be an android.util.Pair of an Int and a media period id.
      13 -> MediaSourceList.nvJULBLc_2.JumDVwUs(
          gFLPeaTM as MediaSourceList.nvJULBLc_2,
          eIjkghmW as Pair<Int, MediaSource.MediaPeriodId>,
          o as MediaLoadData
      )
      else -> VideoRendererEventListener.EventDispatcher.McnFSPUj(
          gFLPeaTM as VideoRendererEventListener.EventDispatcher,
          eIjkghmW as Format,
          o as DecoderReuseEvaluation
      )
    }
  }
}
