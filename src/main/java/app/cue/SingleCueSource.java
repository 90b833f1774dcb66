/*
 * Holds at most one cue, shown from time zero onward, and reports a single event time at 0.
 */
package app.cue;

import app.text.Cue;
import app.text.CueSource;

import app.metadata.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class SingleCueSource implements CueSource {
	public static final SingleCueSource EMPTY = new SingleCueSource();

	public SingleCueSource(Cue cue) {
		cues = Collections.singletonList(cue);
	}

	public SingleCueSource() {
		cues = Collections.emptyList();
	}

	public final List<Cue> cues;

	@Override
	public List<Cue> getCues(long durationUs) {
		// Negative times come before the only event, so -5 yields an empty list while 0 yields the
		// cue.
		return durationUs >= 0 ? cues : Collections.emptyList();
	}

	@Override
	public long getEventTime(int index) {
		Assertions.checkArgument(index == 0);
		return 0;
	}

	@Override
	public int getEventTimeCount() {
		return 1;
	}

	@Override
	public int getNextEventTimeIndex(long durationUs) {
		// Before time 0 the next event is index 0; from 0 on none remains, signalled by -1.
		return durationUs < 0 ? 0 : -1;
	}
}
