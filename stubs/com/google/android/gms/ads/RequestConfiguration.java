package com.google.android.gms.ads;

/** Stand-in for RequestConfiguration of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class RequestConfiguration {
    public static class Builder {
        public java.lang.Object build() {
            return null;
        }
        public java.lang.Object setTestDeviceIds(java.util.List<java.lang.String> p0) {
            return null;
        }
    }
}
