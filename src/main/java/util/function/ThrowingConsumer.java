package util.function;

/**
 * Like a Consumer, but accept may throw a checked exception.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
