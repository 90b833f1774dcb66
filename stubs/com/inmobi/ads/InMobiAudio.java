package com.inmobi.ads;

/** Stand-in for InMobiAudio of the InMobi SDK (not served): only the members this app calls. */
public class InMobiAudio {
    public static void a(InMobiAudio audio) { }
}
