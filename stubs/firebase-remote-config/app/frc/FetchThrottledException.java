// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
// (Firebase Remote Config), called here under the app's app.frc names. The stand-in never fetches,
// so nothing throws it; callers test for it.
package app.frc;

public class FetchThrottledException extends Exception {
    public final long throttleEndTimeMillis;

    public FetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}
