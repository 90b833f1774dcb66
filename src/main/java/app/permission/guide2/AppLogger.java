/*
 * Adds only a logger of its own to what PermissionStatusChecker provides.
 */
package app.permission.guide2;

import app.core.Logger2;

/**
 * Permission util whose guides run through the shared guide runnables.
 */
public final class AppLogger extends PermissionStatusChecker {
    public static final Logger2 LOG = Logger2.forClass(AppLogger.class);
}
