package com.ironsource.mediationsdk.impressionData;

/** Stand-in for ImpressionDataListener of the ironSource SDK (not served): only the members this app calls. */
public interface ImpressionDataListener {
}
