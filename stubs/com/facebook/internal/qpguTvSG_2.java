package com.facebook.internal;

import android.util.Log;

/** Stand-in for the Facebook SDK's utility class (not served): only the members this app calls. */
public final class qpguTvSG_2 {
    /** Whether the text is null or empty. */
    public static boolean BvaDdWha(String text) {
        return text == null || text.length() == 0;
    }

    /** Logs an exception under the tag. */
    public static void qpguTvSG(String tag, Exception e) {
        Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
    }
}
