/*
 * Holds a shared logger tagged with ControlPoint's simple class name.
 */
package dlna.control;

import app.core.Logger2;

/**
 * The logger of the control point.
 */
public final class AppTrafficInfo {
    public static final Logger2 logger = new Logger2(ControlPoint.class.getSimpleName());
}
