// Stands in for Firebase Performance Monitoring's RemoteConfigManager (not served): the remote
// settings of performance collection. There is no remote config here, so nothing is fetched.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    /** The process-wide manager. */
    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /** Whether the last fetch of performance settings succeeded. */
    public volatile boolean fetched;

    /** Records the outcome of a settings fetch. */
    public static void nvJULBLc(RemoteConfigManager manager, Boolean success) {
        manager.fetched = success != null && success;
    }
}
