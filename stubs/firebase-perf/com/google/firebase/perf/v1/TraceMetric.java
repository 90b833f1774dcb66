// Stands in for Firebase Performance's TraceMetric (firebase-perf, not served): a named timing
// with its subtraces, counters, attributes and sessions.
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TraceMetric {
    public final String name;
    public final long startTimeUs;
    public final long durationUs;
    public final List<TraceMetric> subtraces;
    public final Map<String, Long> counters;
    public final String attributeValue;
    public final List<Object> perfSessions;

    private TraceMetric(Builder b) {
        name = b.name;
        startTimeUs = b.startTimeUs;
        durationUs = b.durationUs;
        subtraces = new ArrayList<>(b.subtraces);
        counters = new LinkedHashMap<>(b.counters);
        attributeValue = b.attributeValue;
        perfSessions = new ArrayList<>(b.perfSessions);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private long startTimeUs;
        private long durationUs;
        private final List<TraceMetric> subtraces = new ArrayList<>();
        private final Map<String, Long> counters = new LinkedHashMap<>();
        private String attributeValue;
        private final List<Object> perfSessions = new ArrayList<>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setStartTimeUs(long startTimeUs) {
            this.startTimeUs = startTimeUs;
            return this;
        }

        public Builder setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public Builder addSubtrace(TraceMetric subtrace) {
            subtraces.add(subtrace);
            return this;
        }

        public Builder addAllSubtraces(List<TraceMetric> all) {
            subtraces.addAll(all);
            return this;
        }

        /** Records whether the app start ran in the foreground. */
        public Builder setAttributeValue(String value) {
            attributeValue = value;
            return this;
        }

        /**
         * Takes the count before the name, unlike the generated builder's putCounters(key, value).
         */
        public Builder putCounter(long count, String counterName) {
            counters.put(counterName, count);
            return this;
        }

        public Builder addPerfSessions(Object session) {
            perfSessions.add(session);
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric(this);
        }
    }
}
