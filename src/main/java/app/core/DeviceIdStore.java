/*
 * Hands out a random UUID string that identifies this installation, kept under key "dcid" in the
 * private preferences file "dc_analysis". The first caller that finds no stored value creates and
 * saves one, and later callers read that one back.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdStore {

    public static String getOrCreateId(Context context) {
        String id = getStoredId(context);
        if (isEmpty(id)) {
            // The class lock and the second read make concurrent first calls in one process agree
            // on a single generated id.
            synchronized (DeviceIdStore.class) {
                id = getStoredId(context);
                if (isEmpty(id)) {
                    id = generateId();
                    // If no preferences object is available, nothing is saved, but the new id is
                    // still returned, so the next call makes a different one.
                    saveId(context, id);
                }
            }
        }
        return id;
    }

    private static String getStoredId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dc_analysis", Context.MODE_PRIVATE);
        return sp == null ? null : sp.getString("dcid", null);
    }

    private static void saveId(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences("dc_analysis", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putString("dcid", id);
            editor.apply();
        }
    }

    private static boolean isEmpty(String id) {
        return TextUtils.isEmpty(id);
    }

    private static String generateId() {
        return UUID.randomUUID().toString();
    }
}
