package com.moloco.sdk.internal.services.usertracker;

/** Stand-in for UserData of the Moloco SDK (not served): only the members this app calls. */
public class UserData {
}
