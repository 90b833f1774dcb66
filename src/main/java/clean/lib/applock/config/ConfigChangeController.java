/*
 * Notifies the lock service that a setting changed, but only when "lock_enabled" is true in the
 * "app_lock" preferences. The caller's numeric config id is wrapped in a parcelable holder. The
 * holder is sent as the "config_changed_data" extra of a "config_changed" intent aimed at
 * AppLockService and started through ActivityLauncher. The holder writes and reads a single int,
 * so the service gets back the same id.
 */
package clean.lib.applock.config;

import app.applock2.AppLockService;

import app.core.Logger2;

import app.util.ActivityLauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.OcRIrQdF_2;

public final class ConfigChangeController {
    public static final Logger2 LOG = Logger2.forClass(ConfigChangeController.class);

    /**
     * Returns without starting anything if the preferences are missing or "lock_enabled" is false
     * or unset, so callers need no check of their own.
     */
    public static void notifyConfigChanged(int configId, Context context) {
        SharedPreferences sp;
        boolean isLockEnabled;

        sp = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (sp == null) {
            isLockEnabled = false;
        } else {
            isLockEnabled = sp.getBoolean("lock_enabled", false);
        }
        if (!isLockEnabled) {
            return;
        }

        Intent intent = new Intent(context, AppLockService.class);
        intent.setAction("config_changed");
        ConfigChangedData data = new ConfigChangedData();
        data.configId = configId;
        intent.putExtra("config_changed_data", data);
        ActivityLauncher.getInstance(context).startService(intent, false, false, new OcRIrQdF_2(2));
    }

    /**
     * Parcel layout is one int; writeToParcel and createFromParcel must keep the same field order
     * if fields are ever added.
     */
    public static class ConfigChangedData implements Parcelable {
        public static final Creator<ConfigChangedData> CREATOR;
        static {
            CREATOR = new Creator<ConfigChangedData>() {
                @Override
                public final ConfigChangedData createFromParcel(Parcel parcel) {
                    ConfigChangedData result;

                    result = new ConfigChangedData();
                    result.configId = parcel.readInt();
                    return result;
                }

                @Override
                public final ConfigChangedData[] newArray(int size) {
                    return new ConfigChangedData[size];
                }
            };
        }

        public int configId;

        @Override
        public final int describeContents() {
            // No file descriptors are carried, so the contents mask is zero.
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.configId);
        }
    }
}
