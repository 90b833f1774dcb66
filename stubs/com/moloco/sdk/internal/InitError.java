package com.moloco.sdk.internal;

/** Stand-in for InitError of the Moloco SDK (not served): only the members this app calls. */
public class InitError {
}
