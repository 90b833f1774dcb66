package com.applovin.mediation.adapter;

/** Stand-in for MaxAdapter of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAdapter {
    public static class InitializationStatus {
    }
    public static interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }
}
