package com.applovin.mediation.adapter.parameters;

/** Stand-in for MaxAdapterResponseParameters of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAdapterResponseParameters {
}
