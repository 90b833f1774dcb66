package com.vungle.ads.internal.executor;

/** Stand-in for VungleThreadPoolExecutor of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class VungleThreadPoolExecutor {
}
