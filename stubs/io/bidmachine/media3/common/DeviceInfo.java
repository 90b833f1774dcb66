package io.bidmachine.media3.common;

/** Stand-in for DeviceInfo of the BidMachine SDK (not served): only the members this app calls. */
public class DeviceInfo {
    public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle bundle) { return new io.bidmachine.media3.common.Bundleable(); }
}
