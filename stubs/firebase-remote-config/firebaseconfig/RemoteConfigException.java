// Stands in for FirebaseRemoteConfigException (Firebase Remote Config, not served).
package firebaseconfig;

public class RemoteConfigException extends Exception {
    public RemoteConfigException(String message) {
        super(message);
    }
}
