/*
 * Sends install-referrer broadcasts to this package and checks what the main preferences hold
 * under promotion_source. A percent-encoded referrer must store its utm_source, and a later
 * referrer that has none must leave the stored value unchanged.
 */
package clean.lib.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void sendReferrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName())
                .putExtra("referrer", referrer);
        context.sendBroadcast(intent);
        // Runs the main looper so the receiver handles the broadcast before the test reads
        // preferences.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void referrerBroadcastStoresTheEncodedPromotionSource() {
        // Decoded, this is utm_source=newsletter&utm_medium=email; only the source value is
        // expected in preferences.
        sendReferrer("utm_source%3Dnewsletter%26utm_medium%3Demail");
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        assertEquals("newsletter", prefs.getString("promotion_source", null));
    }

    @Test
    public void referrerWithoutSourceKeepsTheEarlierSource() {
        sendReferrer("utm_source%3Dads");
        // This referrer has no utm_source, so the ads value from the first broadcast must stay.
        sendReferrer("utm_medium%3Dbanner");
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        assertEquals("ads", prefs.getString("promotion_source", null));
    }
}
