/*
 * Holds the state of a CPU temperature probe: a fixed list of sensor files to try, a shared
 * instance slot, and volatile fields recording the chosen file or that none works. These fields
 * are static, so the outcome is shared by every reader object; each object keeps only the
 * application context.
 */
package app.util;

import android.content.Context;

import app.core.Logger2;

/**
 * Where the CPU temperature can be read on this device.
 */
public final class TemperatureSensors {

    /**
     * Remembers which sensor file gave a plausible reading, or that none did.
     */
    public static final class TemperatureReader {
        public static final Logger2 logger = new Logger2("TemperatureReader");
        public static volatile TemperatureReader instance;
        /** The sensor files tried, in order; each holds millidegrees Celsius. */
        public static final String[] candidatePaths = {
                "/sys/class/thermal/thermal_zone0/temp",
                "/sys/devices/virtual/thermal/thermal_zone0/temp",
                "/sys/class/thermal/thermal_zone1/temp",
                "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp",
                "/sys/class/hwmon/hwmon0/temp1_input"
        };
        public static volatile String sensorPath;
        public static volatile boolean sensorUnavailable;

        public final Context context;

        public TemperatureReader(Context context) {
            // Keeps the application context rather than the one passed in, so a reader held in the
            // static instance does not keep an activity alive.
            this.context = context.getApplicationContext();
        }
    }
}
