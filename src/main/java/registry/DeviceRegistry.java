/*
 * Holds a raw list of observers; the class adds no methods or locking around it.
 */
package registry;

import java.util.ArrayList;

/**
 * The observers (observer.DeviceObserver) that discovery tells of devices appearing and going.
 */
public final class DeviceRegistry {
    public final ArrayList devices = new ArrayList();
}
