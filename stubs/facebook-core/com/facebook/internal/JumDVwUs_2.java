package com.facebook.internal;

/** Stand-in for JumDVwUs_2 of the Facebook SDK (not served): only the members this app calls. */
public class JumDVwUs_2 {
    public interface nvJULBLc_2 { void sYIOsdym(boolean enabled); }
}
