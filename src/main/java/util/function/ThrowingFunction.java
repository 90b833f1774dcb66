/*
 * An RxJava Function whose apply is declared again here as able to throw any exception.
 */
package util.function;

public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> {
    R apply(T t) throws Exception;
}
