/*
 * Links one captured target and flag to two callback interfaces: as gc.a it passes them to
 * r0.YoILzWuB with the value as s0, and as a media3 ListenerSet event it hands them to
 * DefaultAnalyticsCollector.McnFSPUj with the listener.
 */
package com.applovin.impl;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class EventInvoker implements gc.a, ListenerSet.Event {
    /**
     * An s0.a on the gc.a path and an AnalyticsListener.EventTime on the ListenerSet path, so each
     * instance suits only the interface matching its target's type.
     */
    public final Object target;
    public final boolean flag;

    public EventInvoker(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object value) {
        r0.YoILzWuB((s0.a) this.target, this.flag, (s0) value);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object value) {
        DefaultAnalyticsCollector.McnFSPUj((AnalyticsListener.EventTime) this.target, this.flag, (AnalyticsListener) value);
    }
}
