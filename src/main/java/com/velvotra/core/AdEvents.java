/*
 * Groups the result type and listener of an ad load: a listener receives an AdLoadResult that
 * tells success or the failure's error.
 */
package com.velvotra.core;

/**
 * The events of ad loads.
 */
public final class AdEvents {
    /** Whether a load succeeded, and the error of a failed one. */
    public static final class AdLoadResult {
        /**
         * False means error explains the failure.
         */
        public final boolean success;
        public final String error;

        public AdLoadResult(boolean success, String error) {
            this.success = success;
            this.error = error;
        }
    }

    public interface AdLoadListener {
        void onAdLoadResult(AdLoadResult result);
    }
}
