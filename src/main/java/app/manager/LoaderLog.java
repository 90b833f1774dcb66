/*
 * Holds one shared logger tagged with this class.
 */
package app.manager;

import app.core.Logger2;

public final class LoaderLog {

    public static final Logger2 LOG = Logger2.forClass(LoaderLog.class);
}
