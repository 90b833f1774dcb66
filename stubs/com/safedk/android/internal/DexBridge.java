package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for SafeDK's bridge, which the Application calls before its own onCreate. SafeDK's
 * monitoring is not part of this build, so there is nothing to start.
 */
public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
