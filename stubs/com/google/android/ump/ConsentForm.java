package com.google.android.ump;

/** Stand-in for ConsentForm of the Google User Messaging Platform (consent) (not served): only the members this app calls. */
public class ConsentForm {
    public static interface OnConsentFormDismissedListener {
        default void onConsentFormDismissed(com.google.android.ump.FormError formError) {
        }
    }
}
