package com.applovin.mediation;

/** Stand-in for R of the AppLovin SDK (not served): only the members this app calls. */
public class R {
    public static class id {
        public static java.lang.Object action_share;
    }
}
