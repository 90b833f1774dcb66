/*
 * Declares the empty Callback type that listeners of background work implement.
 */
package worker;

/**
 * Controls background work; its callback hears of the work.
 */
public final class Controller {
    public interface Callback {
    }
}
