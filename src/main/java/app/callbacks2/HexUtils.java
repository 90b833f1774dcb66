package app.callbacks2;

/**
 * The fading panel the scan animation is given.
 */
public class HexUtils extends CrashReporter {
}
