/*
 * Records what a progressive media period learns while preparing; callers fill the public fields
 * and then call maybeFinishPrepare, which sets prepared only once seekMap is non-null.
 */
package app.media;

import app.extractor.SeekMap;

/**
 * The state of a progressive media period while it prepares: the seek map once known, the
 * duration, whether the stream is live, and the listener told of the source info.
 */
public class DelayedFlagHolder {
    public SeekMap seekMap;
    public Object streamHeaders;
    public long durationUs;
    public boolean hasKnownLength;
    public boolean isLive;
    public int dataType;
    public Object listener;
    public boolean prepared;

    /** Preparation ends once the seek map is known. */
    public void maybeFinishPrepare() {
        // Without a seek map nothing changes, so a later call after the map arrives completes
        // preparation.
        if (seekMap != null) {
            prepared = true;
        }
    }
}
