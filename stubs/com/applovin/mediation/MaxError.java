package com.applovin.mediation;

/** Stand-in for MaxError of the AppLovin SDK (not served): only the members this app calls. */
public class MaxError {
    public java.lang.Object getCode() {
        return null;
    }
    public java.lang.Object getMessage() {
        return null;
    }
}
