package com.ironsource;

/** Stand-in for w4 of the ironSource SDK (not served): only the members this app calls. */
public class w4 {
    public static void nvJULBLc(w4 w4, com.ironsource.mediationsdk.impressionData.ImpressionDataListener listener, com.ironsource.mediationsdk.impressionData.ImpressionData data) { }
}
