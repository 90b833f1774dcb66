/*
 * Exposes one shared logger, tagged with this class, for code across the package.
 */
package app.main;

import app.core.Logger2;

public final class AppLog2 {

    public static final Logger2 log = Logger2.forClass(AppLog2.class);
}
