/*
 * Serves as one callback object for several interfaces, like its sibling class, with the
 * constructor's kind number choosing the behavior where a method branches. Inputs arrive typed as
 * Any and are cast to what each branch needs, so a mismatched kind or argument throws
 * ClassCastException. The methods share no state besides kind and do not depend on call order.
 * They cover playback bundle decoding, ad process events, start-service results, token failures
 * and a settings request.
 */
package androidx.core.content


import media.BundleSerializable
import media.PercentScore



import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.JsonReader

import androidx.arch.core.util.Function

import clean.lib.applock.ui.activity.AppLockSettingsActivity
import app.core.CrashReporter
import app.util.ActivityLauncher


import cloudbridge.CloudBridgeSettings
import cloudbridge.SettingsCallback

import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.DNjfLICC_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import sdkcore.LogBehavior
import sdkcore.RequestMethod



import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.SessionManager
import io.bidmachine.core.Utils
import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.Player
import io.bidmachine.utils.lazy.LazyValue

import org.json.JSONException

import io.bidmachine.media3.common.util.ListenerSet

import push.PushRouter

import reportjson.ReportJson

import app.toolbar.ToolbarManager

import trackselect.TrackPicker

import video.ColorDetails
import video.FrameSize

class nvJULBLc_2(
    val kind: Int
) : CrashReporter.CrashListener, ActivityLauncher.StartServiceCallback, Function<Any?, Any?>,
    com.facebook.internal.JumDVwUs_2.nvJULBLc_2, BundleSerializable.Factory,
    ListenerSet.Event, ReportJson.ObjectReader, SuccessContinuation<Any?, Void?>, OnFailureListener,
    Executable, LazyValue, Bundleable.Creator {

    /**
     * Kinds 5 to 7 pass the object to static helpers. Any other kind treats it as a Cursor and
     * returns the Boolean from moveToNext, which is false once the last row is passed.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            5 -> b.DeJoCIgx(o as tl)
            6 -> b.LkDgZPHB(o as tl)
            7 -> AppLovinNativeAdImpl.gngQmHsr(o as tl)
            else -> (o as Cursor).moveToNext()

        }
    }

    /**
     * Kind 22 reports the ad process as shown and kind 23 as expired. Any other kind expects a
     * Context.
     */
    override fun execute(o: Any) {
        when (kind) {
            22 -> (o as AdProcessCallback).processShown()
            23 -> (o as AdProcessCallback).processExpired()
            else -> SessionManager.nvJULBLc(o as Context)
        }
    }

    /**
     * Kinds 26 to 28 pick their own decoders. Any other kind decodes player commands.
     */
    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (kind) {
            26 -> AdPlaybackState.nvJULBLc(bundle)
            27 -> DeviceInfo.nvJULBLc(bundle)
            28 -> MediaItem.LocalConfiguration.nvJULBLc(bundle)
            else -> Player.Commands.nvJULBLc(bundle)
        }
    }

    /**
     * Calls the helper again on each get, so no result is cached here.
     */
    override fun get(): Any {
        return Utils.PmWuSOdO()
    }

    /**
     * For kind 2, only a failed start is logged and a successful start does nothing. Every other
     * kind logs the outcome either way.
     */
    override fun onStartServiceComplete(success: Boolean) {
        when (kind) {
            2 -> {
                if (!success) {
                    AppLockSettingsActivity.log.error(
                        "Stop ApplockMonitorService, failed to start AppLockMonitorService", null
                    )
                    return
                }
            }

            else -> {
                val message: String = "start toolbar service with priority, success: $success"
                ToolbarManager.logger.info(message)
            }
        }

    }

    override fun invoke(o: Any) {
        (o as Player.Listener).onRenderedFirstFrame()
    }


    override fun onFailure(e: Exception) {
        val message = "getToken: $e"
        PushRouter.LOG.error(message, null)
    }

    /**
     * Kind 8 forwards the flag directly. Every other kind sends a GET request only when z is true.
     * Its path is "/cloudbridge_settings" joined directly to the application id with no separator.
     * The request is logged before dxCNPHof is called. A JSONException is logged under the same
     * behavior and tag and is not rethrown.
     */
    override fun sYIOsdym(z: Boolean) {
        when (kind) {
            8 -> FacebookSdk.PmWuSOdO(z)
            else -> {
                if (z) {
                    val s = CloudBridgeSettings.TAG
                    val behavior = LogBehavior.APP_EVENTS
                    try {
                        val dCustomBundle = SettingsCallback()
                        val graphRequest: GraphRequest =
                            GraphRequest(
                                null, "/cloudbridge_settings" + FacebookSdk.getApplicationId(), null,
                                RequestMethod.GET, dCustomBundle)
                        val logger: DNjfLICC_2.nvJULBLc_2 = DNjfLICC_2.whhQzVhJ
                        logger.whhQzVhJ(behavior, s as String, " \n\nCreating Graph Request: \n=============\n%s\n\n ", graphRequest)
                        graphRequest.dxCNPHof()
                    } catch (e: JSONException) {
                        DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                            behavior, s as String, " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            e.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * The cast fails fast on an unexpected input. Otherwise the input is ignored and an already
     * completed task with a null result is returned.
     */
    override fun then(o: Any?): Task<Void?> {
        o as com.google.firebase.remoteconfig.internal.PmWuSOdO_2
        val zero = Tasks.forResult(null as Void?)
        return zero;
    }

    override fun readFromJson(reader: JsonReader): Any {
        return ReportJson.readObject(reader)
    }

    override fun fromBundle(bundle: Bundle): BundleSerializable {
        return when (kind) {
            14 -> {
                // Key "0" must hold 1, otherwise require throws IllegalArgumentException. An
                // absent aspect ratio reads as -1.0f and selects the no-argument PercentScore.
                val fitWidth = bundle.getInt(Integer.toString(0, Character.MAX_RADIX), -1) == 1
                require(fitWidth)
                val aspectRatio = bundle.getFloat(Integer.toString(1, Character.MAX_RADIX), -1.0f)
                if (aspectRatio == -1.0f) {
                    PercentScore()
                } else PercentScore(aspectRatio)
            }

            15 -> {
                // An absent track type or flags value reads as -1 and fails require. An absent
                // overrides array throws NullPointerException at the non-null assertion.
                val selectedTrackType = bundle.getInt(Integer.toString(0, Character.MAX_RADIX), -1)
                val selectedOverrides: IntArray? = bundle.getIntArray(Integer.toString(1, Character.MAX_RADIX))
                val rendererDisabledFlags = bundle.getInt(Integer.toString(2, Character.MAX_RADIX), -1)
                require(selectedTrackType >= 0 && rendererDisabledFlags >= 0)
                TrackPicker.Choice(selectedTrackType, selectedOverrides!!, rendererDisabledFlags)
            }

            17 -> {
                // Absent color ints become -1, and the HDR bytes may be null.
                val primaries = bundle.getInt(Integer.toString(0, Character.MAX_RADIX), -1)
                val transfer = bundle.getInt(Integer.toString(1, Character.MAX_RADIX), -1)
                val matrix = bundle.getInt(Integer.toString(2, Character.MAX_RADIX), -1)
                val hdrStaticInfo = bundle.getByteArray(Integer.toString(3, Character.MAX_RADIX))
                ColorDetails(primaries, transfer, matrix, hdrStaticInfo)
            }

            else -> {
                // Absent fields fall back to 0 for the three ints and 1.0f for the ratio.
                val colorSpace: Int = bundle.getInt(Integer.toString(0, Character.MAX_RADIX), 0)
                val colorRange: Int = bundle.getInt(Integer.toString(1, Character.MAX_RADIX), 0)
                val colorTransfer: Int = bundle.getInt(Integer.toString(2, Character.MAX_RADIX), 0)
                val ratio: Float = bundle.getFloat(Integer.toString(3, Character.MAX_RADIX), 1.0f)
                FrameSize(colorSpace, colorRange, colorTransfer, ratio)
            }
        }
    }
}
