package injection;

/**
 * The dependency module of performance monitoring; its remote config manager is the process-wide
 * one.
 */
public final class PerformanceModule {
}
