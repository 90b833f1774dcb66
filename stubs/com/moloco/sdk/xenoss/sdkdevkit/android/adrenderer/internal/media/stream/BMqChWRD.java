package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

/** Stand-in for BMqChWRD of the Moloco SDK (not served): only the members this app calls. */
public class BMqChWRD {
    /** The SDK's channel flow of stream states: it keeps the producer and channel settings it is built with. */
    public static class PmWuSOdO_2<T> {
        public final StateProducer producer;
        public final kotlin.coroutines.CoroutineContext context;
        public final int capacity;
        public final kotlinx.coroutines.channels.BufferOverflow onBufferOverflow;

        public PmWuSOdO_2(StateProducer producer, kotlin.coroutines.CoroutineContext context, int capacity,
                          kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
            this.producer = producer;
            this.context = context;
            this.capacity = capacity;
            this.onBufferOverflow = onBufferOverflow;
        }
    }
}
