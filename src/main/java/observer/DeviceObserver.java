/*
 * Callback pair for discovery changes, each call carrying the one device concerned.
 */
package observer;

import upnp.DlnaDevice;

/**
 * Hears of each DLNA device that discovery finds or no longer finds.
 */
public interface DeviceObserver {

    void onDeviceAdded(DlnaDevice device);

    void onDeviceRemoved(DlnaDevice device);
}
