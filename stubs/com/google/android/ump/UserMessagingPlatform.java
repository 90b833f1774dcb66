package com.google.android.ump;

/** Stand-in for UserMessagingPlatform of the Google User Messaging Platform (consent) (not served): only the members this app calls. */
public class UserMessagingPlatform {
    public static com.google.android.ump.ConsentInformation getConsentInformation(android.app.Activity p0) {
        return null;
    }
    public static com.google.android.ump.ConsentInformation getConsentInformation(android.content.Context p0) {
        return null;
    }
}
