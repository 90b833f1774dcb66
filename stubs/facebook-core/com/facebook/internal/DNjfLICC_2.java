package com.facebook.internal;

/** Stand-in for DNjfLICC_2 of the Facebook SDK (not served): only the members this app calls. */
public class DNjfLICC_2 {
    public static final nvJULBLc_2 whhQzVhJ = new nvJULBLc_2();
    public static final class nvJULBLc_2 { public void whhQzVhJ(Object behavior, String tag, String format, Object... args) { android.util.Log.d(tag, String.format(format, args)); } }
}
