/*
 * Defers one of three static calls until run, chosen by kind; the constructor stores an untyped
 * target and payload that run casts to the types the chosen call expects.
 */
package com.applovin.impl;

import android.app.Activity;

import com.applovin.mediation.MaxError;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Only kinds 0 and 1 are matched; any other value falls to the xm branch, which casts
        // target to xm and payload to MaxError.
        switch (i) {
            case 0:
                h4.PmWuSOdO((h4) target, (Activity) payload);
                return;
            case 1:
                wq.a.PmWuSOdO((wq.a) target, (String) payload);
                return;
            default:
                xm.whhQzVhJ((xm) target, (MaxError) payload);
                return;
        }
    }
}
