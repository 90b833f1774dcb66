package com.ironsource.mediationsdk.impressionData;

/** Stand-in for ImpressionData of the ironSource SDK (not served): only the members this app calls. */
public class ImpressionData {
}
