package com.google.android.ump;

/** Stand-in for ConsentInformation of the Google User Messaging Platform (consent) (not served): only the members this app calls. */
public class ConsentInformation {
    public java.lang.Object canRequestAds() {
        return null;
    }
    public int getConsentStatus() {
        return 0;
    }
    public java.lang.Object getPrivacyOptionsRequirementStatus() {
        return null;
    }
    public java.lang.Object isConsentFormAvailable() {
        return null;
    }
    public java.lang.Object requestConsentInfoUpdate(android.app.Activity p0, com.google.android.ump.ConsentRequestParameters p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    public static interface OnConsentInfoUpdateFailureListener {
        default void onConsentInfoUpdateFailure(com.google.android.ump.FormError formError) {
        }
    }
    public static interface OnConsentInfoUpdateSuccessListener {
        default void onConsentInfoUpdateSuccess() {
        }
    }
    public static class PrivacyOptionsRequirementStatus {
        public static java.lang.Object REQUIRED;
    }
}
