package media.loader;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's DataSpec (not served), under the name the app calls it by: the uri a
 * data source is opened for.
 */
public final class DebugFlags {
    public final Uri uri;

    public DebugFlags(Uri uri) {
        this.uri = uri;
    }
}
