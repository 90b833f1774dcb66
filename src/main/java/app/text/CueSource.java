/*
 * Callers look up where a time falls with getNextEventTimeIndex, read event times by index, and
 * fetch the cues for a time.
 */
package app.text;

import java.util.List;

/**
 * Subtitle cues over time: the times at which the shown cues change, and the cues at a time.
 */
public interface CueSource {

    List<Cue> getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
