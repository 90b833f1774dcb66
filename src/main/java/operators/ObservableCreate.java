/*
 * A Flowable that passes the subscriber, wrapped in a CreateEmitter, to a TimedOperation. The
 * emitter forwards onNext, onComplete and onError straight downstream. The subscriber receives
 * onSubscribe only when the source calls setDisposable, and cancel disposes the Disposable
 * registered there.
 */
package operators;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import reactive.Emitter;
import reactive.TimedOperation;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ObservableCreate<T> extends Flowable<T> {

    public final TimedOperation<T> source;

    public ObservableCreate(TimedOperation<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        CreateEmitter<T> parent = new CreateEmitter<T>(observer);
        // The source runs synchronously on the subscribing thread, inside subscribe.
        source.call(parent);
    }

    public static final class CreateEmitter<T>
            implements Emitter<T>, Subscription {

        public final Subscriber<? super T> downstream;

        /**
         * Assigned in setDisposable; cancel dereferences it, so it must be set before downstream
         * can cancel.
         */
        public Disposable disposable;

        public CreateEmitter(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void setDisposable(Disposable s) {
            disposable = s;
            // onSubscribe is sent from here, not from subscribeActual, so downstream gets its
            // Subscription only once the source registers a Disposable.
            downstream.onSubscribe(this);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }


        @Override
        public void request(long n) {
            // ignored
        }

        @Override
        public void cancel() {
            disposable.dispose();
        }
    }
}
