/*
 * Runs one of three deferred calls, each taking a target and three more values captured at
 * construction and cast only when run executes. Kind 0 goes to la, kind 1 to the ironSource oq
 * call, and any other kind goes to the media3 EventDispatcher helper with a listener,
 * LoadEventInfo and MediaLoadData.
 */
package com.applovin.impl;

import android.content.Context;

import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

import java.util.List;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (i) {
            case 0:
                // second is passed through without a cast, while third must be a List.
                la.PmWuSOdO((la) target, (ka) first, second, (List) third);
                return;
            case 1:
                // This branch takes two Context values, target and third, around the hq and iq
                // arguments.
                com.ironsource.oq.nvJULBLc((Context) target, (com.ironsource.hq) first, (com.ironsource.iq) second, (Context) third);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.OcRIrQdF((MediaSourceEventListener.EventDispatcher) target, (MediaSourceEventListener) first, (LoadEventInfo) second, (MediaLoadData) third);
                return;
        }
    }
}
