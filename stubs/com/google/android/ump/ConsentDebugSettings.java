package com.google.android.ump;

/** Stand-in for ConsentDebugSettings of the Google User Messaging Platform (consent) (not served): only the members this app calls. */
public class ConsentDebugSettings {
    public static class Builder {
        public Builder(android.content.Context p0) {
        }
        public Builder() {
        }
        public java.lang.Object setDebugGeography(java.lang.Object p0) {
            return null;
        }
    }
    public static class DebugGeography {
        public static java.lang.Object DEBUG_GEOGRAPHY_EEA;
    }
}
