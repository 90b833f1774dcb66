package com.facebook.ads;

/** Stand-in for AudienceNetworkAds of the Facebook Audience Network SDK (not served): only the members this app calls. */
public class AudienceNetworkAds {
}
