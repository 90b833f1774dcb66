/*
 * Holds state only: the listener starts as a DisabledScanListener rather than null, and the
 * pending list starts empty and, being final, is never replaced.
 */
package scanproxy;

import java.util.ArrayList;
import java.util.List;

import app.telsara.callback.DisabledScanListener;
import app.telsara.callback.JunkScanListener;
import app.telsara.callback.PathListener;

/**
 * Stands between a scan and its listener until the real listener is known: while the listener is
 * the disabled one, finished scans are also kept in pending.
 */
public final class DeferredScanProxy {
    public JunkScanListener scanListener = new DisabledScanListener();
    public final List<PathListener> pending = new ArrayList<>();
}
