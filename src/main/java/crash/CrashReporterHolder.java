/*
 * Routes a CrashReporter to a Reporter: a Listener is built around one reporter and keeps it in a
 * final field.
 */
package crash;

/**
 * Where crash reports go: the listener hands each report to its reporter.
 */
public final class CrashReporterHolder {
    public interface Reporter {
        void report(CrashReporter report);
    }

    public static final class Listener {
        public final Reporter reporter;

        public Listener(Reporter reporter) {
            this.reporter = reporter;
        }
    }
}
