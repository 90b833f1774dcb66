/*
 * Holds one shared ArrayMap, created when the nested Holder class is first used.
 */
package app.elvifen.callback;

import android.util.ArrayMap;

/**
 * Resources loaded once and shared by the big-file filter callbacks, by name.
 */
public final class ResourceCache {

    public static final class Holder {
        public static final ArrayMap cache = new ArrayMap();
    }
}
