package com.inmobi.media;

/** Stand-in for P of the InMobi SDK (not served): only the members this app calls. */
public class P {
    /** Runs the holder's pending callback; the holder carries none here. */
    public static void a(app.ads.AdCallbackHolder holder) {
    }
}
