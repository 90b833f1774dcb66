/*
 * Receives a subscription handle, items of type T, and error or completion signals.
 */
package app.reactive;

public interface Subscriber<T> {

    void onSubscribe(Subscription subscription);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
