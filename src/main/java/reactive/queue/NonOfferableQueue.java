/*
 * Base for queue subscriptions whose int state lives in the inherited AtomicInteger; offer always
 * throws, so items cannot be pushed in.
 */
package reactive.queue;

import io.reactivex.internal.fuseable.QueueSubscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NonOfferableQueue<T> extends AtomicInteger implements QueueSubscription<T> {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T v) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
