/*
 * A Runnable that carries a callback target and up to two arguments to another thread, where run
 * casts them according to kind and makes the call.
 */
package tasks;

import app.license.DeviceIdHelper;

/**
 * Hands a background result to its callback on the thread it is posted to; kind picks the
 * callback.
 */
public final class CallbackDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            // For kind 14, target must be a GaidCallback and both values must be Strings, or the
            // casts throw ClassCastException.
            case 14: {
                // The advertising id was read; it goes on with the Firebase id.
                ((DeviceIdHelper.GaidCallback) target).onGaidSuccess((String) first, (String) second);
                return;
            }
            // Any other kind returns without a call, so an unknown kind is dropped silently.
            default:
                return;
        }
    }
}
