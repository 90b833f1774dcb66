package com.moloco.sdk.publisher;

/** Stand-in for MediationInfo of the Moloco SDK (not served): only the members this app calls. */
public class MediationInfo {
}
