/*
 * Each time its timer runs it, logs and sends a process_heart_beat analytics event carrying the
 * owner's current beat count, then increments that count.
 */
package app.core;

import java.util.TimerTask;

import analytics.Analytics;

public final class HeartBeatTask extends TimerTask {
    public final HeartBeat owner;

    //==============================================================================================0

    public HeartBeatTask(HeartBeat owner) {
        super();
        this.owner = owner;
    }

    //==============================================================================================0

    public void run() {
        HeartBeat.logger.debug("==> Send EVENT_PROCESS_HEART_BEAT, count: " + owner.beatCount);
        Analytics.getInstance().logEvent("process_heart_beat", Analytics.EventParams.withValue(owner.beatCount));
        // Incremented after sending, so the first run reports the starting count and each later
        // run reports one more.
        owner.beatCount++;
    }

    //==============================================================================================0

}
