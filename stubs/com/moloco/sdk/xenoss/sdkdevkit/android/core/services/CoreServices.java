package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

/** Stand-in for CoreServices of the Moloco SDK (not served): only the members this app calls. */
public class CoreServices {
    public static class Service {
        public static class Session {
            public static class DisconnectReason {
            }
        }
    }
}
