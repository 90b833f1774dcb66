package com.applovin.mediation;

/** Stand-in for MaxAdRequestListener of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAdRequestListener {
}
