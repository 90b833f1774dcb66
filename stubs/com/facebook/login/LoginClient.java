// Stands in for the Facebook SDK's com.facebook.login.LoginClient (not served from Maven Central):
// only the nested listener type the app names.
package com.facebook.login;

public class LoginClient {

    /** The login client's background-processing listener, under the name the app calls it. */
    public interface dxCNPHof_2 {
    }
}
