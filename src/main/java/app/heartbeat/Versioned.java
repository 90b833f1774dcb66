/*
 * Declares one integer version accessor for types that report a version.
 */
package app.heartbeat;

import androidx.annotation.NonNull;

public interface Versioned {
    @NonNull
    int getVersion();
}
