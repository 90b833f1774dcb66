/*
 * Holds the application context and a list of URIs as a releasable resource; close only sets the
 * closed flag and frees nothing else.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public final class UriListSession implements ReleasableResource {

    public final Context context;

    public final List<Uri> uris;

    public boolean closed;

    public UriListSession(Context context, List<Uri> uris) {
        this.context = context.getApplicationContext();
        this.uris = uris;
        closed = false;
    }

    @Override
    public void close() {
        closed = true;
    }
}
