package com.vungle.ads.internal.load;

/** Stand-in for DefaultAdLoader$fetchAdMetadata$1 of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class DefaultAdLoader$fetchAdMetadata$1 {
    public static void PmWuSOdO(com.vungle.ads.internal.load.DefaultAdLoader p0, Throwable p1, com.vungle.ads.internal.model.Placement p2) {
    }
    public static void nvJULBLc(com.vungle.ads.internal.load.DefaultAdLoader p0, com.vungle.ads.internal.model.Placement p1, com.vungle.ads.internal.network.Response<?> p2) {
    }
}
