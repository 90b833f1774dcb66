/*
 * Holds only the logger that recents loading writes to, tagged with this class.
 */
package app.recents;

import app.core.Logger2;

/**
 * The loading of recent files from every root that supports recents.
 */
public final class RecentsLoader {
    public static final Logger2 logger = Logger2.forClass(RecentsLoader.class);
}
