/*
 * Queues one of three static calls that each take a boolean flag, a listener or controller, and a
 * string or ad. The four-argument constructor leaves the kind to the caller, while the controller
 * constructor fixes it at 2 so run reaches the ironSource controller call.
 */
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

public final class AdLoadRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object payload;
    public final Object extra;

    public AdLoadRunnable(int kind, Object payload, Object extra, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object payload = this.payload;
        // Kinds 0 and 1 both go to fc with the flag first; they differ in the listener type and in
        // whether extra is a String or a MaxAd. Any kind other than 0 or 1 takes the controller
        // branch.
        switch (i) {
            case 0:
                fc.sYIOsdym(flag, (MaxAdRequestListener) payload, (String) extra);
                return;
            case 1:
                fc.PmWuSOdO(flag, (MaxNativeAdListener) payload, (MaxAd) extra);
                return;
            default:
                com.ironsource.sdk.controller.v.r.PmWuSOdO((com.ironsource.sdk.controller.v.r) payload, flag, (String) extra);
                return;
        }
    }

    /**
     * Takes the flag before the string, unlike the generic constructor, which takes it last.
     */
    public AdLoadRunnable(com.ironsource.sdk.controller.v.r controller, boolean flag, String str) {
        kind = 2;
        this.payload = controller;
        this.flag = flag;
        this.extra = str;
    }
}
