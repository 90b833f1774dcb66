/*
 * A single-method interface, so a lambda can serve as the work.
 */
package reactive;

/**
 * The work behind a created source: it emits to the emitter of each subscriber.
 */
public interface TimedOperation<T> {

    void call(Emitter<T> emitter);
}
