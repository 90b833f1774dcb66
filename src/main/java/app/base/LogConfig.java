/*
 * Sets VALUE to zero in a static block and calls Logger2.xorDecode.
 */
package app.base;

import app.core.Logger2;

public final class LogConfig {
    public static final int VALUE;

    static {
        VALUE = 0;
        Logger2.xorDecode("");
    }
}
