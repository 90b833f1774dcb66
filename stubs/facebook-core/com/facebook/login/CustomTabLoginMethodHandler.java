// Stands in for the Facebook SDK's custom tab login handler (not served). There is no Facebook
// login service, so every result is a failure.
package com.facebook.login;

import android.os.Bundle;

import com.facebook.FacebookException;

public class CustomTabLoginMethodHandler {
    /** The error of the last finished request, if it failed. */
    public volatile Exception lastError;

    /** Checks the result of a request; without a login service it is always refused. */
    public void NvwnjCUf(Bundle extras, LoginClient.Request request) {
        throw new FacebookException("Facebook login is not available");
    }

    /** Finishes a request with its result or its error. */
    public void SolveTra(LoginClient.Request request, Bundle extras, Exception error) {
        lastError = error;
    }
}
