/*
 * Its only member is an empty onReceive, so an instance holds no state and can be registered for
 * any action.
 */
package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered only to read a sticky broadcast, which registerReceiver returns at once; the
 * broadcasts it receives afterwards are ignored.
 */
public final class EmptyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
