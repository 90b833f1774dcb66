package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the current stream state and a channel-based flow driven by {@link StateProducer}.
 */
public final class StreamHandler implements StreamEvent {
    /** Flow built around the state producer. */
    @NotNull public final BMqChWRD.PmWuSOdO_2 stateChannel;
    /** Current state. */
    @NotNull public HexUtils currentState;
    /** Callback invoked when the progress state changes. */
    @Nullable public Function1<? super HexUtils.Progress, Unit> onProgress;
    /** Callback invoked with a file and a position. */
    @Nullable public Function2<? super File, ? super HexUtils.Position, Unit> onFileReady;
    /** Callback taking a playback state. */
    @Nullable public Function1<? super HexUtils.PlaybackState, Unit> onPlaybackState;

    /** Creates the handler with the given initial configuration as its state. */
    public StreamHandler(@NotNull HexUtils.StreamConfig initialStreamConfig) {
        // The state is set before this handler is passed to the producer; stateChannel is still
        // unassigned at that point.
        currentState = initialStreamConfig;
        StateProducer handler = new StateProducer(this, null);
        // -2 is the default buffered channel capacity
        stateChannel = new BMqChWRD.PmWuSOdO_2<>(handler, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }

    /**
     * Stores the new progress state and passes it to the progress callback, if set.
     */
    public final void updateState(@NotNull HexUtils.Progress next) {
        // The state is stored before the callback runs, so a callback reading currentState sees
        // the new value.
        currentState = next;
        // The field is read once into a local, so clearing onProgress between the check and the
        // call cannot cause a NullPointerException.
        Function1<? super HexUtils.Progress, Unit> cb = onProgress;
        if (cb != null) {
            cb.invoke(next);
        }
    }
}
