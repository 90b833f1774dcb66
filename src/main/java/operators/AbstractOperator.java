/*
 * Base of a reactive Flowable operator; subclasses read from source and emit values of type R.
 */
package operators;

import io.reactivex.Flowable;

/**
 * An operator that is itself a source: it keeps the upstream source its subscribers are attached to.
 */
public abstract class AbstractOperator<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public AbstractOperator(Flowable<T> source) {
        this.source = source;
    }
}
