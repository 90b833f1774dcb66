/*
 * Writes a consent status name under last_consent_status in the th_ump_config preferences, which
 * handleUmp reads back on its next run.
 */
package ads.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentStatusStore {

    public static void saveConsentStatus(Context context, String statusName) {
        SharedPreferences spf = context.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (spf != null) {
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("last_consent_status", statusName);
            editor.apply();
        }
    }
}
