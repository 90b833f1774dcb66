package payload.events;

/**
 * A function from some input to some output.
 *
 * @param <T> the input type
 * @param <U> the output type
 */
public interface Transformer<T, U> {

    /**
     * Transforms the given input to an output.
     *
     * @param input the input
     * @return the output
     */
    U apply(T input);
}
