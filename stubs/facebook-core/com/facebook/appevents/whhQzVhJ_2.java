package com.facebook.appevents;

/** Stand-in for the Facebook SDK's app events state (not served): whether events are set up. */
public final class whhQzVhJ_2 {
    public static volatile boolean gngQmHsr;
}
