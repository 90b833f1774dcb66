/*
 * Fixes the first argument of a two-argument function, so apply(x) returns
 * function.apply(firstArg, x) and the pair works as a one-argument function.
 */
package app.util2;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class BoundFunction implements Function {
    public final BiFunction function;
    public final Object firstArg;

    public BoundFunction(Object firstArg, BiFunction function) {
        this.function = function;
        this.firstArg = firstArg;
    }

    @Override
    public final Object apply(Object secondArg) {
        return this.function.apply(this.firstArg, secondArg);
    }
}
