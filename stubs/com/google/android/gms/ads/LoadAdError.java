package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads LoadAdError: the error a failed ad request reports. */
public class LoadAdError extends AdError {
    public static final String MOBILE_ADS_DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every stand-in request ends with: the request was valid but no ad was returned. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MOBILE_ADS_DOMAIN);
    }
}
