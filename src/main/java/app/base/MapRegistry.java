/*
 * Holds one lazily created, process-wide instance wrapping a HashMap. getInstance builds it on the
 * first call and checks twice, so concurrent first calls share one object.
 */
package app.base;

import android.annotation.SuppressLint;

import java.util.HashMap;

public final class MapRegistry {
    @SuppressLint({"StaticFieldLeak"})
    public static MapRegistry instance;
    public final HashMap map = new HashMap<>();

    public static MapRegistry getInstance() {
        if (instance == null) {
            synchronized (MapRegistry.class) {
                if (instance == null) {
                    instance = new MapRegistry();
                }
            }
        }
        return instance;
    }

}
