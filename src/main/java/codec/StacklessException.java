package codec;

/**
 * Base class for exceptions that do not fill in stack traces.
 */
public abstract class StacklessException extends Exception {
    /**
     * True only when Maven Surefire's test class path system property is set at class load.
     */
    public static final boolean IS_TEST_RUN = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] EMPTY_STACK_TRACE = {};

    /**
     * Disables stack traces in all (child) {@link StacklessException} classes.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
