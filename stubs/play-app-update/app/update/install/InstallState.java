// Stands in for Play In-App Update (com.google.android.play.core.appupdate), under the names the app calls it by; not served.
package app.update.install;

/** One report of an update's download and install progress. */
public final class InstallState {
    private final int installStatus;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    public InstallState(int installStatus, long bytesDownloaded, long totalBytesToDownload) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public long getTotalBytesToDownload() {
        return totalBytesToDownload;
    }

    @Override
    public String toString() {
        return "InstallState{installStatus=" + installStatus + ", bytesDownloaded=" + bytesDownloaded
                + ", totalBytesToDownload=" + totalBytesToDownload + "}";
    }
}
