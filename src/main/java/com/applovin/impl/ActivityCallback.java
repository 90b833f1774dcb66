/*
 * Serves as a callback for two interfaces, gc.a and r.b, forwarding each invocation to a static
 * method along with the target and payload captured at construction.
 */
package com.applovin.impl;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

public final class ActivityCallback implements gc.a, r.b {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActivityCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The r.b path ignores kind and always passes target, payload and the activity to c0.nvJULBLc,
     * casting the activity to MaxDebuggerAdUnitDetailActivity, so it only works when called with
     * that activity type.
     */
    @Override // com.applovin.impl.r.b
    public final void a(Activity activity) {
        c0.nvJULBLc((z) this.target, (com.applovin.impl.sdk.j) this.payload, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Kind 0 routes to b8.YmAtwtdK and every other kind to r0.XVcLvYUx, with the incoming
        // value cast to qh.c or s0 to match each call.
        switch (i) {
            case 0:
                b8.YmAtwtdK((oh) target, (to) payload, (qh.c) value);
                return;
            default:
                r0.XVcLvYUx((s0.a) target, (m5) payload, (s0) value);
                return;
        }
    }
}
