/*
 * Sends phone-state broadcasts to the app's registered PhoneStateReceiver and reads its static
 * lastState. A ring is kept through an answered call, and the stored value changes again only when
 * the call goes idle.
 */
package app.lock.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    /**
     * The call state is set on the telephony shadow before broadcasting, since the intent carries
     * no state extra. Idling delivers the broadcast, so lastState is already updated when this
     * returns.
     */
    private static void callState(Application app, int state) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRegisteredReceiverKeepsARingUntilTheCallEnds() {
        Application app = RuntimeEnvironment.getApplication();
        // lastState is static and outlives a single test, so it is reset to idle first.
        PhoneStateReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;

        callState(app, TelephonyManager.CALL_STATE_RINGING);
        assertEquals(TelephonyManager.CALL_STATE_RINGING, PhoneStateReceiver.lastState);
        // Answering leaves the ring recorded; only the end of the call is stored next.
        callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(TelephonyManager.CALL_STATE_RINGING, PhoneStateReceiver.lastState);
        callState(app, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, PhoneStateReceiver.lastState);
    }
}
