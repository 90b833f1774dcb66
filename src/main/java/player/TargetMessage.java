/*
 * target, type and payload are fixed, and only processed changes. markProcessed both sets
 * processed and notifies under the instance lock.
 */
package player;

/**
 * A message for a player component: its type and payload go to the target, and the sender learns
 * when it has been handled.
 */
public final class TargetMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;

    public TargetMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Marks the message handled and wakes a sender waiting for it. */
    public synchronized void markProcessed(boolean processed) {
        // notifyAll wakes every thread waiting on this message. A waiter must hold the same lock
        // and recheck processed in a loop.
        this.processed = processed;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackError;
    }
}
