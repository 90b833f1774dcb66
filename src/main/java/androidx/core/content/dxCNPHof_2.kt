/*
 * Serves as one callback object for many single-method interfaces, with the constructor's kind
 * number choosing the branch in the methods that switch on it. Each method takes its input from
 * the interface call, usually casts it from Any to the type it expects, and hands it to a static
 * helper or listener. The callers fix the input type, so passing another type throws
 * ClassCastException. No state is shared besides kind, so methods can be called in any order. The
 * largest path, in sYIOsdym, either enables FeatureMonitor or collects stored error reports, sorts
 * them and sends at most 1000.
 */
package androidx.core.content

import app.main.DebugFlags

import license.LicenseRequestBuilder

import media.BundleSerializable
import media.MediaEntry
import media.MediaTimeline

import payload.events.FailureListener
import events.ResultHandler

import codec.CodecInfo
import codec.CodecUtil

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.remoteconfig.ConditionCache

import app.core.MainThread2

import clean.lib.main.ui.activity.PrivacyPolicyActivity

import com.facebook.FacebookSdk
import com.facebook.internal.JumDVwUs_2
import com.facebook.internal.qpguTvSG_2
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage

import compare.ReportComparator

import errors.ErrorReport
import errors.ReportSendCallback

import extractors.ContainerExtractor
import extractors.ExtractorRegistry

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector

import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.ArrayList


import adapter.admob.AdmobAdapter

import payload.events.Transformer

import monitor.FeatureMonitor

import org.json.JSONArray
import org.json.JSONObject

import app.remoteconfig.ValueParser

import reportjson.ReportJson

import reports.ReportFileFilter
import reports.ReportUtils

import crashguard.CrashGuard



import crashreport.ModuleImage

class dxCNPHof_2(
    val kind: Int
) : DebugFlags.Checker, SwipeRefreshLayout.OnRefreshListener,
    OnAdInspectorClosedListener, JumDVwUs_2.nvJULBLc_2, FailureListener, BundleSerializable.Factory, Transformer<Any, Any>,
    ExtractorRegistry.Loader.ConstructorProvider, CodecUtil.CodecScorer, ValueParser.Mapper, ReportJson.ObjectReader,
    Continuation<Any?, Any?>, ResultHandler,
    ConditionCache.Listener, INativeTokenGeneratorListener, Executable, Bundleable.Creator,
    ListenerSet.IterationFinishedEvent {

    /**
     * Checks system features in a fixed order and returns the first match, so a device that
     * reports both television and watch gives "tv". The embedded feature is only checked on API
     * level O and above. When no check matches, the method returns an empty string.
     */
    fun getDeviceType(context: Context): String {
        val SDK_INT = Build.VERSION.SDK_INT
        val pm: PackageManager = context.packageManager
        if (pm.hasSystemFeature("android.hardware.type.television")) {
            return "tv"
        }
        if (pm.hasSystemFeature("android.hardware.type.watch")) {
            return "watch"
        }
        if (pm.hasSystemFeature("android.hardware.type.automotive")) {
            return "auto"
        }
        if (SDK_INT >= Build.VERSION_CODES.O) {
            if (pm.hasSystemFeature("android.hardware.type.embedded")) {
                return "embedded"
            }
        }
        return ""
    }

    override fun onConsentReady() {
    }

    // The privacy page's refresh layout stays disabled, so no refresh ever reaches this.
    override fun onRefresh() {
    }

    /**
     * Casts and forwards. Any other object type throws ClassCastException.
     */
    override fun accept(o: Any) {
        (o as com.google.android.exoplayer2.drm.gngQmHsr_2.nvJULBLc_2).nvJULBLc()
    }

    /**
     * Turns the license request builder into its byte form for the caller.
     */
    override fun apply(o: Any): Any {
        return (o as LicenseRequestBuilder).toByteArray()
    }

    /**
     * Reads the flag through the application object held by MainThread2, not through any context
     * passed in.
     */
    override fun isReady(): Boolean {
        return DebugFlags.isFlagType8Enabled(MainThread2.application);
    }

    /**
     * Kind 23 reports the process as closed. Every other kind reports a fill.
     */
    override fun execute(o: Any) {
        val callback = o as AdProcessCallback
        when (kind) {
            23 -> callback.processClosed()
            else -> callback.processFillAd()
        }
    }

    /**
     * Kind 25 and kind 26 pick their own decoders. Any other kind decodes
     * TrackSelectionParameters.
     */
    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (kind) {
            25 -> MediaItem.AdsConfiguration.nvJULBLc(bundle)
            26 -> MediaMetadata.nvJULBLc(bundle)
            else -> TrackSelectionParameters.fromBundle(bundle)
        }
    }

    /**
     * Loads the extractor class by name through reflection. This throws ClassNotFoundException if
     * the class is absent and ClassCastException if it is not a ContainerExtractor. getConstructor
     * needs a public no-argument constructor.
     */
    override fun getConstructor(): Constructor<*> {
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
            .asSubclass(ContainerExtractor::class.java).getConstructor()
    }

    /**
     * Scores 1 for codec names with the case-sensitive prefix "OMX.google" and 0 for all others.
     * For example, "OMX.google.h264.decoder" scores 1 and "OMX.qcom.video.decoder" scores 0.
     */
    override fun getScore(o: Any): Int {
        val codecInfo = o as CodecInfo

        val isG = codecInfo.name.startsWith("OMX.google")
        if (isG) {
            return 1;
        } else {
            return 0;
        }
    }

    override fun onFailure(e: Exception?) {
    }

    override fun invoke(o: Any, set: FlagSet) {
        DefaultAnalyticsCollector.JSdBwgoi(o as AnalyticsListener, set)
    }

    /**
     * opt returns null when the "Value" key is absent, so missing values reach the caller as null
     * instead of throwing.
     */
    override fun parseValue(obj: JSONObject): Any? =
        obj.opt("Value")

    /**
     * A null error gives a null message through the safe call.
     */
    override fun onAdInspectorClosed(e: AdInspectorError?) {
        AdmobAdapter.LOG.error(e?.toString(), null)
    }

    override fun onReady(s: String) {
        InMemoryTokenStorage.nvJULBLc(s)
    }

    /**
     * When z is false, neither branch does anything. Kind 6 enables FeatureMonitor, and every
     * other kind sends stored error reports.
     */
    override fun sYIOsdym(z: Boolean) {
        if (kind == 6) {
            if (z) {
                val instance = FeatureMonitor.instance
                // Enabling is skipped while CrashGuard marks FeatureMonitor as crashing. Any
                // Throwable from enable is passed to CrashGuard rather than propagated.
                if (!CrashGuard.isCrashing(FeatureMonitor::class.java)) {
                    try {
                        FeatureMonitor.enabled = true
                        instance.enable()
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(FeatureMonitor::class.java, th)
                    }
                }
            }
        } else {
            // Reports are sent only when z is true, automatic app event logging is on, and
            // qpguTvSG_2.LkDgZPHB() returns false.
            if (z
                && FacebookSdk.getAutoLogAppEventsEnabled() && !qpguTvSG_2.LkDgZPHB()
            ) {
                val context =
                    ReportUtils.getReportDir()
                // A null report directory gives an empty array, so the loop below does nothing and
                // an empty list is sent.
                val sessionFiles: Array<File> =
                    if (context == null) {
                        arrayOf<File>()
                    } else {
                        context.listFiles(
                            ReportFileFilter(
                                1
                            )
                        )
                    }

                val existingSessions = ArrayList<ErrorReport>()
                for (file in sessionFiles) {
                    val session = ErrorReport()
                    session.filename = file.name
                    // If the report cannot be read, timestamp and message stay unset and the check
                    // below drops the file. optLong defaults to 0, so a readable report always has
                    // a timestamp. optString with a null fallback leaves message null when
                    // "error_message" is missing, so such reports are dropped.
                    val sessionJSON: JSONObject? = ReportUtils.readReport(session.filename)
                    if (sessionJSON != null) {
                        session.timestamp = sessionJSON.optLong("timestamp", 0L)
                        session.message = sessionJSON.optString("error_message", null)
                    }
                    if (session.message != null && session.timestamp != null) {
                        existingSessions.add(session)
                    }
                }
                // Sort the collected reports before the first 1000 are sent
                existingSessions.sortWith(
                    ReportComparator(
                        2
                    )
                )
                // Caps the payload at 1000 entries after sorting. For example, 1500 valid reports
                // send only the first 1000 in sorted order. The callback still receives the full
                // list.
                val errorReports = JSONArray()
                var i = 0
                while (i < existingSessions.size && i < 1000) {
                    errorReports.put(existingSessions.get(i))
                    i++
                }
                val filenameToKeep =
                    ReportSendCallback(existingSessions)
                ReportUtils.sendReports(
                    "error_reports",
                    errorReports,
                    filenameToKeep
                )
            }
        }
    }

    /**
     * Ignores the task and always returns -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return -1
    }

    /**
     * Kind 16 delegates to the generic report reader. Every other kind parses a module image
     * object.
     */
    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any {
        when (kind) {
            16 -> {
                return ReportJson.readObject(reader)
            }
        }

        var baseAddress: Long? = null
        var size: Long? = null
        var name: String? = null
        var uuid: String? = null;

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped so extra fields do not break parsing. The uuid value is
            // Base64-decoded without line wrapping and then read as UTF-8 text.
            when (reader.nextName()) {
                "baseAddress" -> baseAddress = reader.nextLong()
                "size" -> size = reader.nextLong()
                "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                "uuid" -> {
                    val bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    uuid = String(bytes, Charsets.UTF_8)
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Collects every missing required field before throwing. For example, missing size and
        // name gives "Missing required properties: size name". The uuid field is optional and may
        // stay null.
        var missingProperties = ""
        if (baseAddress == null) missingProperties += " baseAddress"
        if (size == null) missingProperties += " size"
        if (name == null) missingProperties += " name"
        if (!missingProperties.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missingProperties)
        }

        return ModuleImage(
            baseAddress!!,
            size!!,
            name!!,
            uuid
        );
    }

    /**
     * Bundle keys are the base-36 strings of small integers. Keys 0 to 9 stay "0" to "9", while 10
     * becomes "a", 11 "b", 12 "c" and 13 "d". Kind 9 rebuilds a RequestInfo from keys "0" to "2",
     * and every other kind rebuilds a timeline slot.
     */
    override fun fromBundle(bundle: Bundle): BundleSerializable {
        when (kind) {
            9 -> {
                val builder = MediaEntry.RequestInfo.Builder()
                builder.uri = bundle.getParcelable<Uri>(Integer.toString(0, Character.MAX_RADIX))
                builder.query = bundle.getString(Integer.toString(1, Character.MAX_RADIX))
                builder.extras = bundle.getBundle(Integer.toString(2, Character.MAX_RADIX))
                return MediaEntry.RequestInfo(builder)
            }
            else -> {
                val downloadRequestBundle = bundle.getBundle(Integer.toString(1, Character.MAX_RADIX))
                val mediaEntry =
                    if (downloadRequestBundle != null) MediaEntry.CREATOR.fromBundle(downloadRequestBundle) as MediaEntry else null
                // Absent long fields fall back to the defaults given here, and absent booleans
                // fall back to false.
                val startTime = bundle.getLong(Integer.toString(2, Character.MAX_RADIX), -9223372036854775807L)
                val windowStart = bundle.getLong(Integer.toString(3, Character.MAX_RADIX), -9223372036854775807L)
                val realtimeOffset = bundle.getLong(Integer.toString(4, Character.MAX_RADIX), -9223372036854775807L)
                val seekable = bundle.getBoolean(Integer.toString(5, Character.MAX_RADIX), false)
                val dynamic = bundle.getBoolean(Integer.toString(6, Character.MAX_RADIX), false)
                val liveSettingsBundle = bundle.getBundle(Integer.toString(7, Character.MAX_RADIX))
                val liveSettings =
                    if (liveSettingsBundle != null) MediaEntry.LiveSettings.CREATOR.fromBundle(liveSettingsBundle) as MediaEntry.LiveSettings else null
                val placeholder = bundle.getBoolean(Integer.toString(8, Character.MAX_RADIX), false)
                val defaultPosition = bundle.getLong(Integer.toString(9, Character.MAX_RADIX), 0L)
                val duration = bundle.getLong(Integer.toString(10, Character.MAX_RADIX), -9223372036854775807L)
                val firstIndex = bundle.getInt(Integer.toString(11, Character.MAX_RADIX), 0)
                val lastIndex = bundle.getInt(Integer.toString(12, Character.MAX_RADIX), 0)
                val firstOffset = bundle.getLong(Integer.toString(13, Character.MAX_RADIX), 0L)
                // The slot is filled with DEFAULT_ID and a null third argument. The placeholder
                // flag is assigned separately after set.
                val slot = MediaTimeline.Slot()
                slot.set(
                    MediaTimeline.Slot.DEFAULT_ID, mediaEntry, null, startTime, windowStart, realtimeOffset,
                    seekable, dynamic, liveSettings, defaultPosition, duration, firstIndex, lastIndex, firstOffset
                )
                slot.placeholder = placeholder
                return slot
            }
        }
    }
}
