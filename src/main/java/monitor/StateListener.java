/*
 * Receives each upload and download rate pair that StateMonitor computes.
 */
package monitor;

import app.timerange.TimeRange;

/**
 * Hears the network speed: start is the upload and end the download rate, in bytes a second.
 */
public interface StateListener {
    void onNetworkUpdate(TimeRange data);
}
