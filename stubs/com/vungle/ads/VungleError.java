package com.vungle.ads;

/** Stand-in for VungleError of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class VungleError {
}
