/*
 * Implements five single-method interfaces in one class. Kind matters only for o2.a, where it
 * picks which static nvJULBLc factory builds an o2 from a Bundle; the other four methods ignore
 * kind and forward their argument to a fixed static call.
 */
package com.applovin.impl;

import android.os.Bundle;

import androidx.arch.core.util.Function;

public final class BundleFactory implements gc.a, md.g, Function, o2.a, wa.a {
    public final int kind;

    public BundleFactory(int kind) {
        this.kind = kind;
    }

    @Override // com.applovin.impl.md.g
    public final int a_5(Object value) {
        return md.nvJULBLc((jd) value);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object value) {
        return fe.whhQzVhJ((tl) value);
    }

    @Override // com.applovin.impl.o2.a
    public final o2 a(Bundle bundle) {
        // Kinds 3 to 6 map to fo.d, ki, ph and sd in that order; every other kind, including 0 to
        // 2, builds through u.a.
        switch (this.kind) {
            case 3:
                return fo.d.nvJULBLc(bundle);
            case 4:
                return ki.nvJULBLc(bundle);
            case 5:
                return ph.nvJULBLc(bundle);
            case 6:
                return sd.nvJULBLc(bundle);
            default:
                return u.a.nvJULBLc(bundle);
        }
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        b8.McnFSPUj((qh.c) value);
    }

    @Override // com.applovin.impl.wa.a
    public final boolean a(int i, int i2, int i3, int i4, int i5) {
        return wa.nvJULBLc(i, i2, i3, i4, i5);
    }
}
