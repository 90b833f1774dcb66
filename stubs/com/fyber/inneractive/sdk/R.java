package com.fyber.inneractive.sdk;

/** Stand-in for R of the Fyber (DT Exchange) SDK (not served): only the members this app calls. */
public class R {
    public static class string {
        public static java.lang.Object accept;
        public static java.lang.Object decline;
    }
}
