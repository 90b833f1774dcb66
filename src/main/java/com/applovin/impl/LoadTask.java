/*
 * Holds a kind and two captured objects behind three callbacks, each reading them differently. The
 * gc.a path passes kind as an int argument to r0.nvJULBLc; execute treats target as a RetryTask
 * and reschedules the ScanModule payload at kind plus one; invoke treats both objects as positions
 * and notifies a listener.
 */
package com.applovin.impl;

import app.metadata.util.Broadcaster;
import experiment.ExperimentConfig;
import experiment.ExperimentRegistry;
import progress.ProgressTracker;
import scan.ScanModule;
import scheduling.RetryTask;

public final class LoadTask implements gc.a, ProgressTracker.ProgressListener, Broadcaster.Invocation2 {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Typed constructor for the invoke path: target is the position before the change and payload
     * the one after.
     */
    public LoadTask(int kind, ExperimentRegistry.PositionInfo target, ExperimentRegistry.PositionInfo payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        r0.nvJULBLc((s0.a) this.target, (sd) this.payload, this.kind, (s0) value);
    }

    @Override
    public final Object execute() {
        RetryTask target = (RetryTask) this.target;
        ScanModule payload = (ScanModule) this.payload;
        // kind acts as a counter here: a task built with 2 schedules payload with 3.
        int next = this.kind + 1;
        target.scheduler.schedule(payload, next);
        return null;
    }

    @Override
    public final void invoke(Object value) {
        ExperimentRegistry.PositionInfo fromPosition = (ExperimentRegistry.PositionInfo) this.target;
        ExperimentRegistry.PositionInfo toPosition = (ExperimentRegistry.PositionInfo) this.payload;
        ExperimentRegistry.Listener listener = (ExperimentRegistry.Listener) value;
        int index = ExperimentConfig.DEFAULT_VALUE;
        // Listeners get onPositionDiscontinuity first, then onPositionChanged with kind and both
        // positions.
        listener.onPositionDiscontinuity();
        listener.onPositionChanged(this.kind, fromPosition, toPosition);
    }

    public LoadTask(int kind, Object target, Object payload) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }
}
