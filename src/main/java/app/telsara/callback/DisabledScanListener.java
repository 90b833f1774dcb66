/*
 * A no-op JunkScanListener: onScanFinished ignores its argument, which may be null, and returns at
 * once.
 */
package app.telsara.callback;

import androidx.annotation.Nullable;

/**
 * The scan listener in place while nobody listens: finished scans are dropped.
 */
public final class DisabledScanListener implements JunkScanListener {
    @Override
    public void onScanFinished(@Nullable PathListener pathListener) {
    }
}
