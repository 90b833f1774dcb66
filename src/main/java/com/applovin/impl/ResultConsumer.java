/*
 * Passes kind and the two qh.f values captured at construction to b8.bFbPZSna together with each
 * received value cast to qh.c.
 */
package com.applovin.impl;

public final class ResultConsumer implements gc.a {
    public final int kind;
    public final qh.f first;
    public final qh.f second;

    public ResultConsumer(qh.f first, qh.f second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        qh.f second = this.second;
        b8.bFbPZSna(this.kind, this.first, second, (qh.c) value);
    }
}
