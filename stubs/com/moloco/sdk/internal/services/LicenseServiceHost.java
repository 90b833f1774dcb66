package com.moloco.sdk.internal.services;

/** Stand-in for the Moloco SDK service that its service supplier hands out (not served); no member of it is called. */
public class LicenseServiceHost {
}
