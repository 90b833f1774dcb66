/*
 * One shared java.util.logging Logger, named with this class's full name and created when the
 * class loads.
 */
package common;

import java.util.logging.Logger;

/**
 * Holds the logger that the temporary-file code reports its failures to.
 */
public final class HexUtils {
    public static final Logger logger = Logger.getLogger(HexUtils.class.getName());
}
