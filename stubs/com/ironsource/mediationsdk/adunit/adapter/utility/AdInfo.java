package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for AdInfo of the ironSource SDK (not served): only the members this app calls. */
public class AdInfo {
}
