// Stands in for the Facebook SDK's crash and ANR monitoring feature. Nothing is watched or sent.
package monitor;

public final class FeatureMonitor {
    public static final FeatureMonitor instance = new FeatureMonitor();
    public static volatile boolean enabled;

    public void enable() {
    }
}
