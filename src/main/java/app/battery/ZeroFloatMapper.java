/*
 * Maps every payload, including null, to the constant 0.0 as a Function.
 */
package app.battery;

import app.position.FlatPositionMapper;

import java.util.function.Function;

public final class ZeroFloatMapper implements Function<FlatPositionMapper.Payload, Float> {
    @Override
    public Float apply(FlatPositionMapper.Payload payload) {
        return 0.0F;
    }
}
