package crash;

/**
 * A crash report waiting to be handed on.
 */
public final class CrashReporter {
}
