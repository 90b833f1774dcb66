package com.inmobi.sdk;

/** Stand-in for SdkInitializationListener of the InMobi SDK (not served): only the members this app calls. */
public class SdkInitializationListener {
}
