package com.facebook.internal;

/** Stand-in for DeJoCIgx_2 of the Facebook SDK (not served): only the members this app calls. */
public class DeJoCIgx_2 {
    public static final class PmWuSOdO_2 { public void nvJULBLc() { } }
}
