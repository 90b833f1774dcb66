/*
 * run only forwards the fixed paths and listener to the client's scanFiles; the thread that runs
 * this object is the one that makes that call.
 */
package scanengine;

import java.util.List;

import cloudscan.ScanClient;
import cloudscan.ScanListener;

/**
 * Runs the cloud scan of the files under the storage roots on its own thread; the listener hears
 * the progress and the end.
 */
public final class ScanEngineTask implements Runnable {
    public final ScanClient client;
    public final ScanListener listener;
    public final List<String> paths;

    public ScanEngineTask(ScanClient client, ScanListener listener, List<String> paths) {
        this.client = client;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public final void run() {
        client.scanFiles(paths, listener);
    }
}
