/*
 * An RxJava Consumer whose accept is declared again here as able to throw any exception.
 */
package util.function;

public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T t) throws Exception;
}
