/*
 * Callback receiving each path found, as a non-null string.
 */
package app.telsara.callback;

import androidx.annotation.NonNull;

public interface PathListener {
    void onPathFound(@NonNull String str);
}
