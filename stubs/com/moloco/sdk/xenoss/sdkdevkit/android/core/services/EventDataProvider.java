package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

/** Stand-in for EventDataProvider of the Moloco SDK (not served): only the members this app calls. */
public interface EventDataProvider {
    default java.lang.String getName() {
        return null;
    }
    default java.lang.String getValue() {
        return null;
    }
    default boolean isDebug() {
        return false;
    }
    default boolean isEnabled() {
        return false;
    }
    default void setData(java.lang.String name, java.lang.String value, boolean enabled, boolean debug) {
    }
}
