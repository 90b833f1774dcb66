/*
 * A single shared logger, tagged CpuInfoLogs, for the CPU readings.
 */
package cpuinfo;

import app.core.Logger2;

/**
 * The logger of the device status screen's CPU readings (frequencies and /proc/cpuinfo).
 */
public final class CpuInfoLogs {
    public static final Logger2 logger = new Logger2("CpuInfoLogs");
}
