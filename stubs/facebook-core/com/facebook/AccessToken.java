// Stands in for the Facebook SDK's AccessToken. There is no Facebook login here, so there is no
// current token.
package com.facebook;

public final class AccessToken {
    public static final class PmWuSOdO_2 {
        /** The current access token; null without a login. */
        public static AccessToken PmWuSOdO() {
            return null;
        }
    }
}
