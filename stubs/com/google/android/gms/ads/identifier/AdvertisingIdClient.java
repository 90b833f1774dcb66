package com.google.android.gms.ads.identifier;

/** Stand-in for AdvertisingIdClient of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdvertisingIdClient {
    public static com.google.android.gms.ads.identifier.AdvertisingIdClient.Info getAdvertisingIdInfo(android.content.Context p0) {
        return null;
    }
    public static class Info {
        public java.lang.Object getId() {
            return null;
        }
    }
}
