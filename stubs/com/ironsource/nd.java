package com.ironsource;

/** Stand-in for nd of the ironSource SDK (not served): only the members this app calls. */
public interface nd {
    void a(com.ironsource.jd jd);
}
