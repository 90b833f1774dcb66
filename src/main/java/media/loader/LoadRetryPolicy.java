/*
 * Decides how many times a failed load must be retried and how long to wait before each retry.
 */
package media.loader;

import app.metadata.util.BidToken2;

import parser.ParserException;

import java.io.FileNotFoundException;

public final class LoadRetryPolicy implements GroupCollapseListener {
    @Override
    public final int getMinimumLoadableRetryCount(int i) {
        // Type 7 gets a minimum of six retries, and every other type gets three.
        return i == 7 ? 6 : 3;
    }

    @Override
    public final long getRetryDelayMs(GroupCollapseListener.LoadErrorInfo loadErrorInfo) {
        Throwable th = loadErrorInfo.exception;
        // Parser, file-not-found, MraidEvent and BidToken2.Unrecoverable errors skip the
        // cause-chain walk and return the sentinel at the end, so no delay is computed.
        if (!(th instanceof ParserException) && !(th instanceof FileNotFoundException)
                && !(th instanceof MraidEvent) && !(th instanceof BidToken2.Unrecoverable)) {
            int allStreamsTime = DlnaPlayer.ALL_STREAMS_TIME;
            while (true) {
                if (th == null) {
                    // Linear back-off capped at five seconds. errorCount 1 gives 0 ms and 3 gives
                    // 2000 ms; 7 would give 6000 ms but returns 5000.
                    return Math.min((long) ((loadErrorInfo.errorCount - 1) * 1000), 5000);
                }
                // reason 2008 in the cause chain means no retry
                if (th instanceof DlnaPlayer && ((DlnaPlayer) th).FlatPositionMapper == 2008) {
                    break;
                }
                th = th.getCause();
            }
        }
        return -9223372036854775807L;
    }
}
