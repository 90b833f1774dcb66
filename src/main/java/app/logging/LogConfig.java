/*
 * Holds an immutable snapshot of the writer settings. The constructor copies every Builder field
 * as it stands, so later builder changes leave a built config untouched, but the objectFormatters
 * map and the interceptors list are shared references, not copies. The formatter fields are typed
 * Object, so the config places no type rule on them.
 */
package app.logging;

import java.util.List;
import java.util.Map;

/**
 * The settings the log writer formats and filters with. Built once through Builder; a copy with
 * another level is made by filling a Builder from an existing config.
 */
public final class LogConfig {
    public final int logLevel;
    public final String tag;
    public final boolean withThread;
    public final boolean withStackTrace;
    public final String stackTraceOrigin;
    public final int stackTraceDepth;
    public final boolean withBorder;
    public final Object jsonFormatter;
    public final Object xmlFormatter;
    public final Object throwableFormatter;
    public final Object threadFormatter;
    public final Object stackTraceFormatter;
    public final Object borderFormatter;
    public final Map objectFormatters;
    public final List interceptors;

    /**
     * The constructor is public, so a config can be built from a Builder directly; build is only a
     * shorthand for this call.
     */
    public LogConfig(Builder builder) {
        this.logLevel = builder.logLevel;
        this.tag = builder.tag;
        this.withThread = builder.withThread;
        this.withStackTrace = builder.withStackTrace;
        this.stackTraceOrigin = builder.stackTraceOrigin;
        this.stackTraceDepth = builder.stackTraceDepth;
        this.withBorder = builder.withBorder;
        this.jsonFormatter = builder.jsonFormatter;
        this.xmlFormatter = builder.xmlFormatter;
        this.throwableFormatter = builder.throwableFormatter;
        this.threadFormatter = builder.threadFormatter;
        this.stackTraceFormatter = builder.stackTraceFormatter;
        this.borderFormatter = builder.borderFormatter;
        this.objectFormatters = builder.objectFormatters;
        this.interceptors = builder.interceptors;
    }

    public static final class Builder {
        // Every level passes by default; the default tag is the library's own.
        public int logLevel = Integer.MIN_VALUE;
        public String tag = "X-LOG";
        /**
         * Flags default to false, the depth to 0, and every formatter, the map and the list to
         * null. The writer reads withThread to prefix the thread name.
         */
        public boolean withThread;
        public boolean withStackTrace;
        public String stackTraceOrigin;
        public int stackTraceDepth;
        public boolean withBorder;
        public Object jsonFormatter;
        public Object xmlFormatter;
        public Object throwableFormatter;
        public Object threadFormatter;
        public Object stackTraceFormatter;
        public Object borderFormatter;
        public Map objectFormatters;
        public List interceptors;

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
