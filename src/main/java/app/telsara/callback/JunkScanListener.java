/*
 * Callback told that a junk scan has ended, with a PathListener that may be null.
 */
package app.telsara.callback;

import androidx.annotation.Nullable;

public interface JunkScanListener {
    void onScanFinished(@Nullable PathListener pathListener);
}
