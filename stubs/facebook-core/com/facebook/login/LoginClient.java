// Stands in for the Facebook SDK's LoginClient (not served): there is no Facebook login here.
package com.facebook.login;

public class LoginClient {
    /** One login request. */
    public static class Request {
    }

    /** A listener of the login client, as the app's code names it; it declares no calls. */
    public interface dxCNPHof_2 {
    }
}
