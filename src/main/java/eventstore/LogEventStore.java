/*
 * Holds what the event store's steps share: the clock, a count of dropped events for each source,
 * the step and metadata types, and a cursor helper. Each step is a Function that takes the
 * database or a cursor and returns an untyped value for the caller to cast. tryWithCursor ties the
 * cursor's lifetime to one such step.
 */
package eventstore;

import android.database.Cursor;

import events.LogEventDropped;

import payload.events.Encoding;

import java.util.HashMap;
import java.util.Map;

/**
 * The SQLite store of logged events waiting for upload: its steps run as functions on the
 * database or on a cursor over it.
 */
public final class LogEventStore {
    /** The encoding stored event payloads carry when no other is named. */
    public static final Encoding EMPTY = new Encoding("proto");

    public final Clock clock;

    /** Dropped events counted per log source and reason, reported with the next upload. */
    public final Map<String, Map<LogEventDropped.Reason, Long>> droppedCounts = new HashMap<>();

    public LogEventStore(Clock clock) {
        this.clock = clock;
    }

    /** Adds count dropped events of the log source for the reason. */
    public synchronized void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        Map<LogEventDropped.Reason, Long> counts = droppedCounts.get(logSource);
        // The inner map for a source is made on its first drop, so a source that has never dropped
        // an event has no entry at all.
        if (counts == null) {
            counts = new HashMap<>();
            droppedCounts.put(logSource, counts);
        }
        Long old = counts.get(reason);
        // A missing count starts at zero: recording 3 and then 2 for the same source and reason
        // leaves 5.
        counts.put(reason, (old == null ? 0L : old) + count);
    }

    /** One step on the store's database or on a cursor over it. */
    public interface Function {
        Object apply(Object input);
    }

    /** The wall clock the store stamps its rows with. */
    public interface Clock {
        long getTime();
    }

    /** One metadata pair of a stored event. */
    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Runs the function on the cursor and closes the cursor, also when the function throws. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            // The result is returned after the cursor is closed, so it must not be anything that
            // still reads from the cursor.
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
