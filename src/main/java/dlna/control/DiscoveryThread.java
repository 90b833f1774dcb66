/*
 * Each round of run searches for SEARCH_WAIT milliseconds. It adds to known every device whose
 * uuid is new and removes every known device that did not answer, telling each registry observer
 * about each change. known holds the devices seen in the previous round, and indexOf matches
 * devices by uuid, ignoring case.
 */
package dlna.control;

import control.DeviceSearchHandler;

import java.util.ArrayList;

import observer.DeviceObserver;

import registry.DeviceRegistry;

import upnp.DlnaDevice;

/**
 * Searches for UPnP devices while scanning is set: once at start, then every SEARCH_INTERVAL
 * milliseconds, or at once when sleepTime is set to 0 and the thread is notified. The observers in
 * the registry hear of each device that appears or is no longer found.
 */
public final class DiscoveryThread extends Thread {
    public static final Object DEFAULT_INSTANCE = new Object();
    public static final int SEARCH_WAIT = 3000;
    public static final int SEARCH_INTERVAL = 30000;

    public volatile boolean scanning;
    public DeviceRegistry registry;
    /**
     * This is 0 at first, so the first round searches at once; each round then sets it to
     * SEARCH_INTERVAL.
     */
    public int sleepTime;
    public final DeviceSearchHandler searchHandler = new DeviceSearchHandler();
    public final ArrayList<DlnaDevice> known = new ArrayList<>();

    public DiscoveryThread() {
        super("DiscoveryThread");
        setDaemon(true);
    }

    @Override
    public final void run() {
        while (scanning) {
            try {
                synchronized (this) {
                    if (sleepTime > 0) {
                        wait(sleepTime);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
            // scanning is checked again after the wait, so clearing it during a sleep ends the
            // thread without one more search.
            if (!scanning) {
                return;
            }
            ArrayList<DlnaDevice> found = searchHandler.search(SEARCH_WAIT);
            for (DlnaDevice device : found) {
                if (indexOf(known, device) < 0) {
                    known.add(device);
                    // Observers are read from an array copy, so an observer that unregisters
                    // during its callback does not disturb this loop.
                    for (Object observer : registry.devices.toArray()) {
                        ((DeviceObserver) observer).onDeviceAdded(device);
                    }
                }
            }
            // Walking backwards keeps the indices of entries not yet visited valid while entries
            // are removed. A device missing from a single round is reported as removed, and is
            // added again when it next answers.
            for (int i = known.size() - 1; i >= 0; i--) {
                DlnaDevice device = known.get(i);
                if (indexOf(found, device) < 0) {
                    known.remove(i);
                    for (Object observer : registry.devices.toArray()) {
                        ((DeviceObserver) observer).onDeviceRemoved(device);
                    }
                }
            }
            synchronized (this) {
                sleepTime = SEARCH_INTERVAL;
            }
        }
    }

    public static int indexOf(ArrayList<DlnaDevice> devices, DlnaDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getUuid().equalsIgnoreCase(device.getUuid())) {
                return i;
            }
        }
        return -1;
    }
}
