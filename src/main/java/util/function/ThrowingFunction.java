package util.function;

/**
 * Like a Function, but apply may throw a checked exception.
 */
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
