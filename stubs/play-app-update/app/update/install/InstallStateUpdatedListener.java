// Stands in for Play In-App Update (com.google.android.play.core.appupdate), under the names the app calls it by; not served.
package app.update.install;

public interface InstallStateUpdatedListener {
    void onStateUpdated(InstallState state);
}
