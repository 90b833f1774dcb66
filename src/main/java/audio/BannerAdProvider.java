/*
 * Only static fields, no methods: a lock, a pending-release counter starting at 0 and an executor
 * that starts out null.
 */
package audio;

import java.util.concurrent.ExecutorService;

/**
 * The executor that releases audio tracks off the playback thread, shared by all players. It is
 * shut down when no release is pending.
 */
public final class BannerAdProvider {
    /** Guards pendingReleaseCount and releaseExecutor. */
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
