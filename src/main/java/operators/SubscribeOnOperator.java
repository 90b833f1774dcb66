/*
 * Subscribes to the source on a Scheduler worker. subscribeActual hands the SubscribeOnSubscriber
 * to downstream as its Subscription and then schedules it as a Runnable. run records its thread
 * and subscribes upstream. Requests made before upstream exists are summed in requested and
 * flushed in onSubscribe. Later requests go straight upstream on the recorded thread and are
 * otherwise rescheduled on the worker. onError, onComplete and cancel each dispose the worker.
 */
package operators;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnOperator<T> extends AbstractOperator<T, T> {

    public final Scheduler scheduler;
    public final boolean eager;

    public SubscribeOnOperator(Flowable<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.eager = true;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Scheduler.Worker w = scheduler.createWorker();

        SubscribeOnSubscriber<T> parent = new SubscribeOnSubscriber<T>(s, w, source, eager);
        // Downstream gets its Subscription before the upstream subscribe is scheduled, so it can
        // already request or cancel; early requests are held in requested.
        s.onSubscribe(parent);

        w.schedule(parent);
    }

    public static final class SubscribeOnSubscriber<T>
            extends AtomicReference<Thread>
            implements FlowableSubscriber<T>, Subscription, Runnable {

        private static final long serialVersionUID = 8094547886072529208L;

        public final Subscriber<? super T> downstream;

        /**
         * Null until run subscribes upstream; setOnce keeps only the first Subscription.
         */
        public final AtomicReference<Subscription> upstream;

        /**
         * Demand that arrived before the upstream Subscription existed.
         */
        public final AtomicLong requested;

        public final Scheduler.Worker worker;

        /**
         * Read and cleared in run, so it is no longer held after subscribing.
         */
        public Publisher<T> source;

        public final boolean delayRequest;

        public SubscribeOnSubscriber(Subscriber<? super T> actual, Scheduler.Worker worker, Flowable<T> source, boolean delayRequest) {
            this.downstream = actual;
            this.worker = worker;
            this.source = source;
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            // Stores the negated flag; the operator always passes eager true, so this field is
            // false and requestUpstream calls upstream directly only on the thread recorded in
            // run.
            this.delayRequest = !delayRequest;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
                // getAndSet(0) takes the pending amount, so a concurrent request() cannot send the
                // same demand twice.
                final long r = requested.getAndSet(0L);
                if (r != 0L) {
                    requestUpstream(r, s);
                }
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            worker.dispose();
        }

        @Override
        public void request(long n) {
            // n must be positive; other values are dropped.
            if (SubscriptionHelper.validate(n)) {
                AtomicReference<Subscription> a = upstream;
                Subscription s = a.get();
                if (s != null) {
                    requestUpstream(n, s);
                } else {
                    // The addition caps at Long.MAX_VALUE, so adding 5 to Long.MAX_VALUE stays
                    // Long.MAX_VALUE.
                    BackpressureHelper.add(requested, n);
                    // Re-reads upstream in case onSubscribe ran between get and add. If
                    // onSubscribe swapped out 0 and request(3) then added 3, this branch takes the
                    // 3 and requests it, so no demand is lost or doubled.
                    s = a.get();
                    if (s != null) {
                        final long r = requested.getAndSet(0L);
                        if (r != 0L) {
                            requestUpstream(r, s);
                        }
                    }
                }
            }
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            // Disposing the worker also stops a pending subscribe or Request2.
            worker.dispose();
        }

        @Override
        public void run() {
            // Records the subscribing thread for the comparison in requestUpstream.
            lazySet(Thread.currentThread());
            Publisher<T> src = source;
            source = null;
            ((Flowable<T>) src).subscribe(this);
        }

        public void requestUpstream(final long n, final Subscription s) {
            // Calls on the recorded thread, such as requests made inside onSubscribe during run,
            // go directly upstream; calls from any other thread are posted to the worker.
            if (delayRequest || Thread.currentThread() == get()) {
                s.request(n);
            } else {
                worker.schedule(new Request2(n, s));
            }
        }

        /**
         * Carries one request amount and its Subscription to the worker thread.
         */
        public static final class Request2 implements Runnable {
            public final Subscription upstream;
            public final long n;

            public Request2(long n, Subscription subscription) {
                this.upstream = subscription;
                this.n = n;
            }

            @Override
            public void run() {
                this.upstream.request(this.n);
            }
        }
    }

}
