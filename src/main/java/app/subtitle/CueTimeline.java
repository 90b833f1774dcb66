/*
 * Serves at most one cue at a time from parallel arrays: cues[i] applies from eventTimes[i] until
 * the next event, and Cue.EMPTY marks a gap. Lookups binary-search eventTimes, so it must be
 * sorted ascending.
 */
package app.subtitle;

import app.metadata.util.ArrayUtil;
import app.metadata.util.Assertions;
import app.text.Cue;
import app.text.CueSource;

import java.util.Collections;
import java.util.List;

/** A list of {@link Cue Cues} with corresponding time events. */
public final class CueTimeline implements CueSource {

  public final long[] eventTimes;
  public final Cue[] cues;

  public CueTimeline(Cue[] cues, long[] eventTimes) {
    this.cues = cues;
    this.eventTimes = eventTimes;
  }

  @Override
  public final List<Cue> getCues(long timeUs) {
    // Floor search picks the nearest earlier event, or -1 when none precedes timeUs.
    int cueIndex = ArrayUtil.binarySearchFloor(eventTimes, timeUs, false);
    if (cueIndex != -1) {
      Cue cue = cues[cueIndex];
      if (cue != Cue.EMPTY) {
        return Collections.singletonList(cue);
      }
    }
    return Collections.emptyList();
  }

  @Override
  public final long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < eventTimes.length);
    return eventTimes[index];
  }

  @Override
  public final int getEventTimeCount() {
    return eventTimes.length;
  }

  @Override
  public final int getNextEventTimeIndex(long timeUs) {
    // binarySearchCeil yields eventTimes.length when timeUs is past the last event.
    int index = ArrayUtil.binarySearchCeil(eventTimes, timeUs, false);
    // -1 when no event time follows timeUs
    return index < eventTimes.length ? index : -1;
  }
}
