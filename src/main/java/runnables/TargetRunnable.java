/*
 * Only kind 12 does anything: run casts target to BackgroundLoader and calls load on whichever
 * thread runs this object.
 */
package runnables;

import loaders.BackgroundLoader;

/**
 * Runs one step on its target; kind picks the step.
 */
public final class TargetRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TargetRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((BackgroundLoader) target).load();
        }
    }
}
