/*
 * One call to dispatch a payload, plus an empty Listener interface.
 */
package dispatch;

import payload.DispatchPayload;

/**
 * A dispatcher of queued work; its listener hears of each dispatched item.
 */
public interface Dispatcher {
    void dispatch(DispatchPayload payload);

    interface Listener {
    }
}
