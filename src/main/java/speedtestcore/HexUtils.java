package speedtestcore;

/**
 * Marks the screen that follows a download run; the run's progress is read from SpeedTestState's
 * byte counters.
 */
public interface HexUtils {
}
