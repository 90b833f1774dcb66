package com.google.android.ump;

/** Stand-in for FormError of the Google User Messaging Platform (consent) (not served): only the members this app calls. */
public class FormError {
    public java.lang.Object getErrorCode() {
        return null;
    }
    public java.lang.Object getMessage() {
        return null;
    }
}
