package dispatch;

/**
 * A dispatcher of queued work; its listener hears of each dispatched item.
 */
public interface Dispatcher {
    interface Listener {
    }
}
