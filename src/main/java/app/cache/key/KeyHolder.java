package app.cache.key;

import java.util.ArrayList;

/**
 * Holds a list of entries with a last-updated timestamp that starts at zero.
 */
public final class KeyHolder {
    public long lastUpdated = 0;
    public final ArrayList entries = new ArrayList();
}
