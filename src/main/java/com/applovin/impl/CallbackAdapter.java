/*
 * Adapts one captured target to four callback interfaces, each forwarding to a static method; only
 * the gc.a method looks at kind.
 */
package com.applovin.impl;

public final class CallbackAdapter implements gc.a, yg.a, fi.b, ve.a {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts both the captured target and the argument to Long, so this path needs an adapter built
     * with a Long target.
     */
    @Override // com.applovin.impl.ve.a
    public final Object a_5(Object value) {
        return xe.PmWuSOdO((Long) this.target, (Long) value);
    }

    @Override // com.applovin.impl.yg.a
    public final void a(yg source) {
        ek.nvJULBLc((ek) this.target, (sl) source);
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        int i = this.kind;
        Object target = this.target;
        // Kind 0 casts target to oh and every other kind casts it to ud; both pass the value to b8
        // as qh.c.
        switch (i) {
            case 0:
                b8.OcRIrQdF((oh) target, (qh.c) value);
                return;
            default:
                b8.PmWuSOdO((ud) target, (qh.c) value);
                return;
        }
    }

    @Override // com.applovin.impl.fi.b
    public final void a(boolean flag, Object first, Object second) {
        fi.whhQzVhJ((Runnable) this.target, flag, first, second);
    }
}
