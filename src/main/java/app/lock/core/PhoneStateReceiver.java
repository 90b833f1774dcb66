package app.lock.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.core.Logger2;

/**
 * Keeps the last call state in a static field, so it survives across the receiver instances made
 * for each broadcast.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = Logger2.forClass(PhoneStateReceiver.class);
    /**
     * The previous phone status
     */
    public static int lastState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOG.debug("intent.getAction()=" + intent.getAction());

        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            LOG.error("TelephonyManager is null", null);
            return;
        }

        final int currentState = tm.getCallState();

        // Repeated broadcasts of an unchanged state are ignored.
        if (lastState == currentState) return;

        // Only ringing and idle are stored. After ringing then off-hook, lastState stays ringing
        // until the call goes idle.
        if (currentState == TelephonyManager.CALL_STATE_RINGING) {
            LOG.debug("Incoming call");
            lastState = currentState;
        } else if (currentState == TelephonyManager.CALL_STATE_IDLE) {
            LOG.debug("Call ended");
            lastState = currentState;
        }
    }
}
