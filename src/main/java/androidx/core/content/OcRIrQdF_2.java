/*
 * Adapter that implements many unrelated callback interfaces in one class, with behaviour picked
 * by the int passed to the constructor. The methods accept, fromBundle, fromBundle_2,
 * onStartServiceComplete and sYIOsdym switch on that int; every other method ignores it and runs
 * one fixed action, mostly handing its argument to a static helper. The int never changes after
 * construction, so each instance keeps one behaviour per method, and any value a switch does not
 * list falls through to that switch's default branch.
 */
package androidx.core.content;

import app.core.Logger2;
import json.JsonParsers;
import app.util.ActivityLauncher;
import app.license.IabManager;
import app.lock.LockManager;
import app.metadata.util.Assertions;
import app.metadata.util.Consumer2;
import app.player.PlaybackController;
import app.task.LogUtil;
import app.toolbar.ToolbarManager;
import ui.ButtonClickListener;

import android.os.Bundle;
import android.util.JsonReader;
import android.view.SurfaceView;

import androidx.arch.core.util.Function;

import clean.lib.applock.config.ConfigChangeController;

import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.tl;
import com.facebook.FacebookSdk;
import com.facebook.internal.JumDVwUs_2;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.common.primitives.Ints;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.DebugViewProvider;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.HeartRating;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.TrackSelectionOverride;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.SampleQueue;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import io.bidmachine.media3.extractor.TrackOutput;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import crashguard.CrashGuard;

// One adapter for many callback interfaces; "type" selects the behaviour.
public final class OcRIrQdF_2 implements ActivityLauncher.ToggleListener, Function, JumDVwUs_2.nvJULBLc_2, Consumer2, JsonParsers.JsonParser, ComponentRegistrarProcessor, IabManager.ServiceListener, app.player.ToggleListener, IInvocationCallbackInvoker, LazyValue, DebugViewProvider, Bundleable.Creator, Consumer, ChunkExtractor.Factory {
    /**
     * Set only in the constructor; values 1, 2, 6, 8, 19, 20, 21 and 23 pick named cases, and
     * anything else selects each switch's default.
     */
    public final int type;

    public OcRIrQdF_2(int i) {
        this.type = i;
    }

    @Override // app.player.ToggleListener
    public final void onToggled(boolean z) {
        // Ignores type and only writes the toggle result to the playback controller's debug log.
        PlaybackController.log.debug("stopSeeking successOrNot: " + z);
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public final void accept(Object obj) {
        // Type 23 treats the argument as a DRM event dispatcher and signals restored keys; any
        // other type casts it to SampleQueue.whhQzVhJ_2, so a mismatched object throws
        // ClassCastException.
        switch (this.type) {
            case 23:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                return;
            default:
                SampleQueue.nvJULBLc((SampleQueue.whhQzVhJ_2) obj);
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Casts the argument to tl before delegating, so an argument of any other type throws
        // ClassCastException.
        return b.BvaDdWha((tl) obj);
    }

    @Override // io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.nvJULBLc(i, format, z, list, trackOutput, playerId);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own component list as is.
        return componentRegistrar.getComponents();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        // Types 19, 20 and 21 restore a live configuration, playback parameters and a timeline;
        // every other type restores a VideoSize from the bundle.
        switch (this.type) {
            case 19:
                MediaItem.LiveConfiguration liveConfigurationNvJULBLc = MediaItem.LiveConfiguration.nvJULBLc(bundle);
                return liveConfigurationNvJULBLc;
            case 20:
                PlaybackParameters playbackParametersNvJULBLc = PlaybackParameters.nvJULBLc(bundle);
                return playbackParametersNvJULBLc;
            case 21:
                Timeline timelineNvJULBLc = Timeline.nvJULBLc(bundle);
                return timelineNvJULBLc;
            default:
                VideoSize videoSizeNvJULBLc = VideoSize.nvJULBLc(bundle);
                return videoSizeNvJULBLc;
        }
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        // Ignores type; each call asks Utils.nvJULBLc again, as nothing is cached here.
        return Utils.nvJULBLc();
    }

    @Override // io.bidmachine.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.nvJULBLc(i, i2);
    }

    @Override
    public final void onStartServiceComplete(boolean z) {
        // Types 1 and 2 write an error, through different loggers, only when the app-lock monitor
        // service failed to start; any other type logs the toolbar-service outcome at debug level
        // whether it succeeded or not.
        switch (this.type) {
            case 1:
                if (!z) {
                    LockManager.LOG.error("Failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger2 = LockManager.LOG;
                }
                return;
            case 2:
                if (!z) {
                    ConfigChangeController.LOG.error("Failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger2 = ConfigChangeController.LOG;
                }
                return;
            default: {
                Logger2 logger2 = ToolbarManager.logger;
                String message = LogUtil.concat("startToolbarServiceOnAppOpenIfNeeded, success: ", z);
                ToolbarManager.logger.debug(message);
                return;
            }
        }
    }

    @Override // com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
    public final void invokeCallback(Invocation invocation) {
        SharedInstances.nvJULBLc(invocation);
    }

    @Override
    public final void sYIOsdym(boolean z) {
        // Type 6 forwards the flag to FacebookSdk; other types act only when the flag is true, and
        // skip the start entirely when CrashGuard reports ButtonClickListener as crashing.
        switch (this.type) {
            case 6:
                FacebookSdk.sYIOsdym(z);
                return;
            default:
                if (z) {
                    ButtonClickListener instance = ButtonClickListener.INSTANCE;
                    if (!CrashGuard.isCrashing(ButtonClickListener.class)) {
                        try {
                            // The enabled flag is set before start, and any Throwable from either
                            // step is passed to CrashGuard.handleThrowable rather than thrown from
                            // this method.
                            ButtonClickListener.enabled.set(true);
                            ButtonClickListener.start();
                        } catch (Throwable th) {
                            CrashGuard.handleThrowable(ButtonClickListener.class, th);
                        }
                    }
                }
                return;
        }
    }

    @Override // json.JsonParsers.JsonParser
    public final Object parseJson(JsonReader jsonReader) throws IOException {
        Object objRead;
        // Ignores type; the reader goes straight to JsonParsers.read and any IOException passes
        // through to the caller.
        objRead = JsonParsers.read(jsonReader);
        return objRead;
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        TrackSelectionOverride adSourceBundle;
        switch (this.type) {
            case 8:
                // Keys are Integer.toString(n, 36) for n = 0, 1, 2, which are "0", "1" and "2".
                // checkArgument gets whether key "0" holds 0 (a missing key reads as -1); key "1"
                // says whether a rating exists and key "2" its value, both defaulting to false, so
                // {"0":0,"1":true,"2":false} yields new HeartRating(false).
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 0);
                return bundle.getBoolean(Integer.toString(1, 36), false)
                        ? new HeartRating(bundle.getBoolean(Integer.toString(2, 36), false)) : new HeartRating();
            default:
                Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
                // getClass() on the nested bundle from key "0" makes a missing entry throw
                // NullPointerException here, before the TrackGroup CREATOR rebuilds it.
                bundle2.getClass();
                TrackGroup mediaFormat2 = (TrackGroup) TrackGroup.CREATOR.fromBundle(bundle2);
                int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                // Same null check for the track index array under key "1".
                intArray.getClass();
                // An empty array yields an override with an empty list; otherwise Ints.asList
                // wraps the indices, so [0, 2] gives the list [0, 2].
                if (intArray.length == 0) {
                    adSourceBundle = new TrackSelectionOverride(mediaFormat2, Collections.emptyList());
                } else {
                    adSourceBundle = new TrackSelectionOverride(mediaFormat2, Ints.asList(intArray));
                }
                return adSourceBundle;
        }
    }
}
