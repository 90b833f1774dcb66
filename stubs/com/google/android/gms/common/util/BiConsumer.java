package com.google.android.gms.common.util;

/** Stand-in for BiConsumer of Google Play services (not served): takes two values. */
public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
