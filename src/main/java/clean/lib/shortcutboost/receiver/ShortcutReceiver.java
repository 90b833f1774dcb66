/*
 * Broadcast receiver whose onReceive is empty, so every intent it is given is ignored.
 */
package clean.lib.shortcutboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
