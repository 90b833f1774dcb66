package com.ironsource.mediationsdk;

/** Stand-in for p of the ironSource SDK (not served): only the members this app calls. */
public class p {
    public interface c {
        void a(String s);
    }
}
