/*
 * Samples CPU load, memory and battery state on a timer thread and hands the results to the device
 * status screen. CPU load comes from the per-core frequency files under sysfs. Memory comes from
 * the system activity manager through a lazily created shared helper. Each result is posted to a
 * view, so the screen update runs on that view's thread rather than on the timer thread.
 */
package devicestatus;

import antivirus.report.ScanUiUpdateTask;

import android.app.ActivityManager;

import app.core.Logger2;
import app.util2.BatteryStatusReader;

import androidx.constraintlayout.motion.widget.DispatchRunnable;

import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;

import cpuinfo.CpuInfoLogs;
import app.util.MemoryStats;
import sysinfo.MemoryHelper;

import java.io.RandomAccessFile;
import java.util.TimerTask;

public final class DeviceStatusTask extends TimerTask {
    public final DeviceStatusActivity activity;
    public DeviceStatusTask(DeviceStatusActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        Logger2 log = CpuInfoLogs.logger;
        // Stays 0 if reading the maximum frequency fails, so a 0% load is still posted.
        int proc = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            double maxfreq = Double.parseDouble(reader.readLine());
            log.debug("maxfreq: " + maxfreq);
            reader.close();

            // CPU usage: sum of the current core frequencies relative to the maximum of all cores
            int cores = Runtime.getRuntime().availableProcessors();
            double sum = 0;
            // A core whose current-frequency file cannot be read or parsed is logged and skipped,
            // adding nothing to the sum.
            for (int i = 0; i < cores; i++) {
                try {
                    reader = new RandomAccessFile("/sys/devices/system/cpu/" + ("cpu" + i) + "/cpufreq/scaling_cur_freq", "r");
                    String curfreq = reader.readLine();
                    log.debug("curfreg " + i + ": " + curfreq);
                    sum += Double.parseDouble(curfreq);
                    reader.close();
                } catch (Exception ex) { log.error(null, ex); }
            }
            double total = maxfreq * cores;
            // Example: 4 cores with a maximum of 2,000,000 give a total of 8,000,000, and current
            // frequencies summing to 4,000,000 yield 50; the cast truncates any fraction.
            proc = (int)(sum * 100 / total);
        } catch (Exception iox) { log.error(null, iox); }
        final MemoryStats.MemoryInfo arc = readMemoryUsage(activity);
        activity.cpuInfoText.post(new ScanUiUpdateTask(activity, proc, arc, 1));

        BatteryStatusReader.BatteryInfo i = BatteryStatusReader.readBatteryInfo(activity);
        // The battery reader can return null, and then the battery card is left unchanged.
        if (i != null) { activity.batteryCard.post(new DispatchRunnable(7, activity, i)); }
    }
    // Total and available memory, or null if either is unknown
    private static MemoryStats.MemoryInfo readMemoryUsage(DeviceStatusActivity activity) {
        // Double-checked lock around lazy creation of the shared helper, using this activity as
        // its context.
        if (MemoryHelper.instance == null) {
            synchronized (MemoryHelper.class) {
                if (MemoryHelper.instance == null) {
                    MemoryHelper.instance = new MemoryHelper(activity);
                }
            }
        }
        MemoryHelper helper = MemoryHelper.instance;
        ActivityManager.MemoryInfo i = new ActivityManager.MemoryInfo();
        helper.activityManager.getMemoryInfo(i);
        long maxM = i.totalMem, freeM = i.availMem;
        return maxM > 0 && freeM > 0 ? new MemoryStats.MemoryInfo(maxM, freeM) : null;
    }
}
