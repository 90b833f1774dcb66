/*
 * Registration-specific ApiException whose two constructors forward to the matching superclass
 * constructor.
 */
package registration.token;

import api.ApiException;

public final class RegistrationException extends ApiException {
    public RegistrationException() {
        super();
    }

    public RegistrationException(String message) {
        super(message);
    }
}
