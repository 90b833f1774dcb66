package com.applovin.mediation;

/** Stand-in for MaxAdListener of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAdListener {
}
