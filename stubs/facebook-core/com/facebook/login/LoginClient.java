// Stands in for the Facebook SDK's LoginClient (not served): there is no Facebook login here.
package com.facebook.login;

public class LoginClient {
    /** One login request. */
    public static class Request {
    }
}
