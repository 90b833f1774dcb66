/*
 * Runs the task chosen by kind with its two captured values. Only kind 20 acts, and it needs first
 * to be a RemoteConfigClient.RolloutsStateSubscriber; every other kind returns at once.
 */
package dispatch;

import app.frc.RemoteConfigClient;

/**
 * A piece of work on two captured values, handed to an executor; kind picks the work.
 */
public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 20) {
            // A remote config subscriber hears of the rollouts of the newly activated config.
            ((RemoteConfigClient.RolloutsStateSubscriber) first).onRolloutsStateChanged(second);
        }
    }
}
