/*
 * Holds a zero constant, set in a static initializer that also reads Logger2.xorKey.
 */
package app.constants2;

import app.core.Logger2;

public final class ActionConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        String identity = Logger2.xorKey;
    }
}
