/*
 * Runs one single-target action chosen by kind: 0 to 3 pick the sm, t9, te and u9 calls, and any
 * other kind calls xm.PmWuSOdO.
 */
package com.applovin.impl;

public final class SimpleRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SimpleRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                sm.PmWuSOdO((sm) target);
                return;
            // The one branch that calls an instance method, N(), on the target rather than a
            // static helper.
            case 1:
                ((t9) target).N();
                return;
            case 2:
                te.nvJULBLc((te) target);
                return;
            case 3:
                u9.JumDVwUs((u9) target);
                return;
            default:
                xm.PmWuSOdO((xm) target);
                return;
        }
    }
}
