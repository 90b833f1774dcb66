/*
 * Reads the device's charging state on demand from the sticky battery-changed broadcast and from
 * BatteryManager, through one process-wide instance that getInstance builds lazily.
 * getChargingSource fetches the current intent through getBatteryIntent and maps its plugged extra
 * to a label. No receiver stays registered, so each call reads current state.
 */
package app.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.core.CrashReporter;
import app.core.Logger2;

public final class BatteryInfo {

    public static final Logger2 logger = Logger2.forClass(BatteryInfo.class);
    public final Context context;

    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryInfo instance;

    public BatteryInfo(Context context) {
        new ArrayList<>();
        new ArrayList<>();
        // The application context outlives any activity, so the static instance can keep it
        // without holding a screen.
        this.context = context.getApplicationContext();
        BatteryManager batteryManager = (BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
        Handler handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static BatteryInfo getInstance(Context context) {
        BatteryInfo localInstance = instance;
        if (localInstance == null) {
            synchronized (BatteryInfo.class) {
                // Re-read under the lock, since another thread may have built the instance while
                // this one waited.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new BatteryInfo(context);
                }
            }
        }
        return localInstance;
    }

    public final String getChargingSource() {
        Intent batteryIntent = getBatteryIntent();
        // A null intent, from a failed registerReceiver, yields null rather than a label.
        if(batteryIntent == null) return null;
        // -1 when the extra is absent, which reaches the default branch.
        int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        String chargingSource = "Undefined";
        switch (chargePlug) {
            case 0:
                logger.debug("not plugged in to a power source, on battery");
                chargingSource = "On Battery";
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                logger.debug("BATTERY_PLUGGED_AC");
                chargingSource = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                logger.debug("BATTERY_PLUGGED_USB");
                chargingSource = "USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                logger.debug("BATTERY_PLUGGED_WIRELESS");
                chargingSource = "Wireless";
                break;
            // Any other value, such as -1, is logged and reported but still answers "Undefined".
            default:
                logger.error("unknown battery plugged: " + chargePlug, (Throwable) null);
                CrashReporter.getInstance().recordError(new IllegalArgumentException("Unknown plugged state: " + chargePlug));
                break;
        }
        return chargingSource;
    }

    /** Android's estimate of the time to full in ms, from API 28 on (-1 when it cannot tell); 0 before. */
    public final long getChargeTimeRemaining() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? batteryManager.computeChargeTimeRemaining() : 0;
    }

    public final Intent getBatteryIntent(){
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryIntent;
        try {
            // A null receiver returns the current sticky battery intent without registering
            batteryIntent = context.registerReceiver(null, intentFilter);

        } catch (Exception e) {
            // Failures are reported and turned into null, so callers must check for it.
            CrashReporter.getInstance().recordError(e);
            return null;
        }
        return batteryIntent;
    }

}
