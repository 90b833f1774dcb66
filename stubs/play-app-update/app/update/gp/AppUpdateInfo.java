// Stands in for Play In-App Update (com.google.android.play.core.appupdate), under the names the app calls it by; not served.
package app.update.gp;

/** What the store knows of a newer version of this app. */
public final class AppUpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Ignores updateType here, unlike Play's, which checks that one type is allowed.
     */
    public boolean isUpdateTypeAllowed(int updateType) {
        return updateAvailability == UPDATE_AVAILABLE;
    }
}
