/*
 * Forwards a gc.a value, cast to s0, to one of two r0 calls together with the listener and flag
 * captured at construction; kind 0 selects nuydVbQl and any other kind gngQmHsr.
 */
package com.applovin.impl;

public final class EventConsumer implements gc.a {
    public final int kind;
    public final s0.a listener;
    public final boolean flag;

    public EventConsumer(s0.a listener, boolean flag, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.flag = flag;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        int i = this.kind;
        s0.a listener = this.listener;
        boolean flag = this.flag;
        s0 state = (s0) value;
        switch (i) {
            case 0:
                r0.nuydVbQl(listener, flag, state);
                return;
            default:
                r0.gngQmHsr(listener, flag, state);
                return;
        }
    }
}
