package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the User Messaging Platform's debug settings: debug geography and test devices. */
public class ConsentDebugSettings {
    public final int debugGeography;
    public final List<String> testDeviceIds;

    ConsentDebugSettings(int debugGeography, List<String> testDeviceIds) {
        this.debugGeography = debugGeography;
        this.testDeviceIds = testDeviceIds;
    }

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;

        private DebugGeography() {
        }
    }

    public static class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private final List<String> testDeviceIds = new ArrayList<>();

        /**
         * The context is ignored in this stub, while the library's builder uses it to tell whether
         * this device is a test device.
         */
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography, testDeviceIds);
        }
    }
}
