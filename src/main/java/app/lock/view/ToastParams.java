/*
 * The mutable context and bottom offset that a LockToastTask reads when it runs.
 */
package app.lock.view;

import android.content.Context;

public final class ToastParams {
    public Context context;
    public int yOffset;
}
