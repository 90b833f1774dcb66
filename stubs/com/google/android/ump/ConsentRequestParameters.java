package com.google.android.ump;

/** Stand-in for ConsentRequestParameters of the Google User Messaging Platform (consent) (not served): only the members this app calls. */
public class ConsentRequestParameters {
    public static class Builder {
        public java.lang.Object setConsentDebugSettings(com.google.android.ump.ConsentDebugSettings p0) {
            return null;
        }
    }
}
