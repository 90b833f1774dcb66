package com.vungle.ads.internal.load;

/** Stand-in for DefaultAdLoader of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class DefaultAdLoader {
}
