/*
 * Serves as both a completion listener and a Long result callback for the remote player. kind is
 * stored, and each callback method casts listener to the type it needs.
 */
package com.applovin.impl;

import app.dlna.EventSource;
import app.player.StateListener;
import app.player.ToggleListener;

import com.welvelix.thvideoplayer.RemotePlayController;

/**
 * The renderer's answer to the remote player, chosen by {@link #kind}. Kind 6: a seek ended (the
 * player stops reporting the sought position and the listener hears whether it worked). Kind 7:
 * the duration in milliseconds, handed on to the listener.
 */
public final class YoILzWuB_2 implements EventSource.EventListener2, EventSource.ResultCallback<Long> {
    public final int kind;
    public final RemotePlayController player;
    public final Object listener;

    public YoILzWuB_2(int kind, RemotePlayController player, Object listener) {
        this.kind = kind;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        // Cleared before the listener runs, whether or not the seek worked, and even when there is
        // no listener.
        player.seeking = false;
        if (listener != null) {
            ((ToggleListener) listener).onToggled(success);
        }
    }

    /**
     * The cast to int keeps the value for durations under 2^31 ms, about 24.8 days. The flag is
     * true only for a positive duration, so 0 reports false.
     */
    @Override
    public void onResult(Long durationMillis) {
        ((StateListener) listener).onStateChanged((int) (long) durationMillis, durationMillis > 0);
    }
}
