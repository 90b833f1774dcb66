/*
 * Adds to the RxJava emitter a hook through which a created source registers its disposable.
 */
package reactive;

import io.reactivex.disposables.Disposable;

/**
 * Receives the items and the end signal of a created source; the source hands it the disposable
 * that stops its work.
 */
public interface Emitter<T> extends io.reactivex.Emitter<T> {

    void setDisposable(Disposable disposable);
}
