/*
 * Wraps one scan of a fixed list of apps as a Runnable that can be handed to a thread or executor;
 * the client, listener and app list are all set when the task is made.
 */
package app.cloud;

import com.trustlook.sdk.data.whhQzVhJ_2;

import java.util.List;

import cloudscan.ScanClient;
import cloudscan.ScanListener;

/**
 * Runs the cloud scan of the apps on its own thread; the listener hears the progress and the end.
 */
public final class CloudScanTask implements Runnable {
    public final ScanClient client;
    public final ScanListener listener;
    public final List<whhQzVhJ_2> apps;

    public CloudScanTask(ScanClient client, ScanListener listener, List<whhQzVhJ_2> apps) {
        this.client = client;
        this.listener = listener;
        this.apps = apps;
    }

    @Override
    public final void run() {
        client.scanApps(apps, listener);
    }
}
