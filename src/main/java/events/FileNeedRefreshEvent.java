/*
 * Carries the uri of the folder whose cached listing has gone stale.
 */
package events;

/**
 * Posted when the cached listing of a folder must be reloaded.
 */
public final class FileNeedRefreshEvent {
    public android.net.Uri uri;
}
