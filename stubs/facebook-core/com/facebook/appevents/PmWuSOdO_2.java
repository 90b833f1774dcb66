package com.facebook.appevents;

/** Stand-in for the Facebook SDK's app events step (not served): nothing is sent. */
public final class PmWuSOdO_2 implements Runnable {
    public final int kind;

    public PmWuSOdO_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
