/*
 * Reads per-uid byte counts from the system NetworkStatsManager for one network type and time
 * interval. DataUsageManager stores the shared instance and uses its context for package lookups.
 */
package app.datausage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.RemoteException;
import android.util.SparseLongArray;

import app.core.Logger2;

public final class NetworkUsageReader {
    public static volatile NetworkUsageReader instance;

    public static final Logger2 log = Logger2.forClass(NetworkUsageReader.class);

    public final Context context;

    public final NetworkStatsManager networkStats;

    public NetworkUsageReader(Context context) {
        // Keeps the application context, so a long-lived reader does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.networkStats = (NetworkStatsManager)this.context.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    // Sums received and transmitted bytes per uid over the given interval
    public final SparseLongArray queryUsageByUid(int networkType, long startTime, long endTime) {
        SparseLongArray usageStats = new SparseLongArray();
		NetworkStats stats = null;

		try {
			stats = networkStats.querySummary(networkType, null, startTime, endTime);

			NetworkStats.Bucket bucket = new NetworkStats.Bucket();
			while (stats.hasNextBucket()) {
				stats.getNextBucket(bucket);

				final int uid = bucket.getUid();
                final long value = bucket.getTxBytes() + bucket.getRxBytes();
                // A uid can appear in several buckets, so its bytes accumulate; a missing key
                // reads as 0, so the first bucket is simply stored.
                if (usageStats.get(uid) == 0)
                    usageStats.put(uid, value);
                else
                    usageStats.put(uid, value+usageStats.get(uid));
			}
		} catch (RemoteException e) {
            // On RemoteException the totals gathered so far are returned, which may be none.
            log.error(null, e);
		} finally {
			if (stats != null)
				stats.close();
		}

        return usageStats;
    }
}
