/*
 * Keeps a final reference to one Startable, whose only method is start().
 */
package startup;

/** Starts a component when it is run. */
public final class StartTrigger {
    public final Startable startable;

    public StartTrigger(Startable startable) {
        this.startable = startable;
    }

    public interface Startable {
        void start();
    }
}
