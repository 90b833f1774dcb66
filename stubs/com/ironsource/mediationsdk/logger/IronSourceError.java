package com.ironsource.mediationsdk.logger;

/** Stand-in for IronSourceError of the ironSource SDK (not served): only the members this app calls. */
public class IronSourceError {
}
