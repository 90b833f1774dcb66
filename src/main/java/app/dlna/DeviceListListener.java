/*
 * Keeps the EventSource device list in step with DLNA control point events. addDevice appends a
 * new holder for a device whose UUID is not yet listed, and removeDevice drops the holder whose
 * UUID matches. UUIDs are compared case-insensitively, so entries added only through addDevice
 * stay unique per UUID.
 */
package app.dlna;

import java.util.ArrayList;

import dlna.control.ControlPoint;

public final class DeviceListListener implements ControlPoint.ControlPointListener {
    public final EventSource player;

    public DeviceListListener(EventSource player) {
        this.player = player;
    }

    public final void removeDevice(upnp.DlnaDevice device) {
        EventSource player = this.player;
        // The size is read once; the loop ends with i at the matching index, or at -1 when no
        // holder matched.
        int size = player.devices.size();
        int i = 0;
        ArrayList devices;
        while (true) {
            devices = player.devices;
            if (i >= size) {
                i = -1;
                break;
            }
            if (((EventSource.DeviceHolder) devices.get(i)).device.getUuid().equalsIgnoreCase(device.getUuid())) {
                break;
            }
            i++;
        }
        // Only the first match is removed; e.g. with holders [A, B] and B's UUID given in another
        // letter case, i ends at 1 and B is removed.
        if (i >= 0) {
            EventSource.LOG.debug("Remove DLNA device: "
                    + ((EventSource.DeviceHolder) devices.get(i)).device.getName());
            devices.remove(i);
        }
    }

    public final void addDevice(upnp.DlnaDevice device) {
        EventSource player = this.player;
        // A device already listed by UUID is ignored, so repeated adds do not create duplicates.
        for (EventSource.DeviceHolder existing : (ArrayList<EventSource.DeviceHolder>) player.devices) {
            if (existing.device.getUuid().equalsIgnoreCase(device.getUuid())) {
                return;
            }
        }
        EventSource.DeviceHolder holder = new EventSource.DeviceHolder();
        holder.device = device;
        player.devices.add(holder);
        EventSource.LOG.debug("Detect DLNA device: " + holder.device.getName());
    }
}
