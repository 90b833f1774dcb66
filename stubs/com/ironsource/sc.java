package com.ironsource;

/** Stand-in for sc of the ironSource SDK (not served): only the members this app calls. */
public interface sc {
    com.ironsource.rc a(boolean z);
}
