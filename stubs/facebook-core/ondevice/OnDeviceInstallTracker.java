// Stands in for the Facebook SDK's on-device install tracking; it is guarded as a whole.
package ondevice;

public final class OnDeviceInstallTracker {
}
