package com.inmobi.ads;

/** Stand-in for InMobiAdRequestStatus of the InMobi SDK (not served): only the members this app calls. */
public class InMobiAdRequestStatus {
}
