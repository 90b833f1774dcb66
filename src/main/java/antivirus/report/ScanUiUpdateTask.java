/*
 * Runs one of three UI updates, chosen by a state value fixed at construction. The first
 * constructor always sets state 0 and takes the scanner holder, one ScanResult and a progress
 * value. The second takes target, progress, argument and state as given, so callers must pass
 * objects that match the casts in run for that state. The state 0 path appends threats to the
 * scanner's two result lists and pushes counts to the presenter's view. The state 1 path reads a
 * temperature, caching a found sensor path or an unavailable flag in static fields of
 * TemperatureReader.
 */
package antivirus.report;

import app.core.Logger2;
import app.main.AppPrefs;
import app.main.EmptyReceiver;
import util.ViewInflater;
import app.util.DeviceUtils;
import app.io.StreamUtils;
import app.util.MemoryStats;
import util.StorageUtils;
import app.util.StringUtils;
import app.util.TemperatureSensors;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import antiviruscontract.AntivirusMainView;
import clean.lib.antivirus.model.AppVirusRiskThreatData;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import clean.lib.common.avengine.model.ScanResult;
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;
import clean.lib.devicestatus.ui.view.ColorfulHorizontalProgressBar;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.media3.common.util.ListenerSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unified runnable that dispatches to one of three UI-update paths depending
 * on the {@code state} field:
 *
 * <ul>
 *   <li>{@code state == 0} — report scan progress and detected threats to the antivirus presenter's view
 *   <li>{@code state == 1} — refresh DeviceStatusActivity's CPU/RAM/storage rows
 *   <li>otherwise — dispatch a {@link ListenerSet.Event} to the given listeners
 * </ul>
 */
public final class ScanUiUpdateTask implements Runnable {

    /**
     * Values 0 and 1 select the scan and device-status paths; every other value goes to the
     * listener-event path.
     */
    public final int state;
    /**
     * Cast in run according to state: the scanner holder, a DeviceStatusActivity, or a
     * CopyOnWriteArraySet of listeners.
     */
    public final Object target;
    /**
     * Cast in run according to state: a ScanResult (null allowed), a MemoryStats.MemoryInfo, or a
     * ListenerSet.Event.
     */
    public final Object argument;
    /**
     * Scan percentage for state 0, CPU usage percentage for state 1, and passed on unchanged for
     * the event path.
     */
    public final int progress;

    public ScanUiUpdateTask(VirusScanner.ServerErrorToastHolder target, ScanResult result, int progress) {
        this.state = 0;
        this.target = target;
        this.argument = result;
        this.progress = progress;
    }

    /**
     * Parameter order differs from the other constructor: state comes last.
     */
    public ScanUiUpdateTask(Object target, int progress, Object argument, int state) {
        this.state = state;
        this.target = target;
        this.progress = progress;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0 -> {
                VirusScanner.ServerErrorToastHolder holder = (VirusScanner.ServerErrorToastHolder) target;
                ScanResult result = (ScanResult) argument;
                VirusScanner s = holder.scanner;
                // Without a listener nothing is reported, and nothing is added to the result lists
                // either.
                if (s.listener == null) return;

                String label = null;
                ArrayList directoryResults = s.directoryResults;
                ArrayList fileResults = s.fileResults;
                int progress = this.progress;

                if (result != null) {
                    String pkg = result.packageName;
                    String appName = DeviceUtils.getAppLabel(s.context, pkg);
                    // For example, app name "Foo" and package "com.foo" give "Foo: com.foo"; an
                    // empty app name leaves only the package.
                    label = !TextUtils.isEmpty(appName)
                            ? appName.concat(": ").concat(pkg)
                            : pkg;
                    // Only results with scanState 2 and a score above 6 count as threats, so a
                    // score of exactly 6 is not recorded.
                    if (result.scanState == 2 && result.score > 6) {
                        VirusScanner.LOG.debug("find threat virus or malware, score: " + result.score);
                        AppVirusRiskThreatData item = new AppVirusRiskThreatData(pkg, result.summary, result.virusName);
                        // Progress splits the scan into two phases. Threats found at progress 50
                        // or below go to fileResults and update the virus count; at 51 or above
                        // they go to directoryResults and update the malware count.
                        if (progress <= 50) {
                            fileResults.add(item);
                            VirusScanner.ScanListener listener = s.listener;
                            int count = fileResults.size();
                            // The listener must be an AntivirusMainPresenter.ScanListener; any
                            // other implementation fails this cast.
                            AntivirusMainPresenter.ScanListener a = (AntivirusMainPresenter.ScanListener) listener;
                            AntivirusMainView view = a.presenter.view;
                            // A null view means the update is dropped; the result has already been
                            // added to the list.
                            if (view != null) view.setVirusProgressNum(count);
                        } else {
                            directoryResults.add(item);
                            VirusScanner.ScanListener listener = s.listener;
                            int count = directoryResults.size();
                            AntivirusMainPresenter.ScanListener a = (AntivirusMainPresenter.ScanListener) listener;
                            AntivirusMainView view = a.presenter.view;
                            if (view != null) view.setMalwareProgressNum(count);
                        }
                        VirusScanner.ScanListener listener = s.listener;
                        int total = s.resultLists.getThreatCount();
                        AntivirusMainPresenter.ScanListener b = (AntivirusMainPresenter.ScanListener) listener;
                        AntivirusMainView view = b.presenter.view;
                        if (view != null) {
                            // The combined threat total is recorded on the presenter before the
                            // icons are refreshed, and only while a view is attached.
                            b.presenter.recordRiskIssueCount(total);
                            view.updateThreatIcons(total);
                        }
                    }
                }

                VirusScanner.ScanListener listener = s.listener;
                int progressVal = progress;
                AntivirusMainPresenter.ScanListener c = (AntivirusMainPresenter.ScanListener) listener;
                AntivirusMainView callback = c.presenter.view;
                if (callback != null) {
                    // The displayed value comes from options.calculateCount applied to the raw
                    // progress, not from the progress itself.
                    callback.updateProgressDisplay(c.options.calculateCount(2, progressVal));
                    // The label stays null when no result came with this update, so the scanning
                    // path is shown only for real results.
                    if (!TextUtils.isEmpty(label)) {
                        callback.showScanningPath(label);
                    }
                }

                // Only progress of exactly 50 ends the virus phase: it reports the final virus
                // count and then tells the view the malware scan has started.
                if (progress == 50) {
                    VirusScanner.LOG.debug("found virus size: " + fileResults.size());
                    VirusScanner.ScanListener l2 = s.listener;
                    int size = fileResults.size();
                    AntivirusMainPresenter.ScanListener l3 = (AntivirusMainPresenter.ScanListener) l2;
                    AntivirusMainView v3 = l3.presenter.view;
                    if (v3 != null) {
                        v3.updateVirusScanProgress(size);
                    }
                    VirusScanner.ScanListener l4 = s.listener;
                    AntivirusMainPresenter.ScanListener l5 = (AntivirusMainPresenter.ScanListener) l4;
                    AntivirusMainView v5 = l5.presenter.view;
                    if (v5 != null) {
                        v5.onMalwareScanStarted();
                    }
                } else if (progress >= 100) {
                    VirusScanner.LOG.debug("found malware size: " + directoryResults.size());
                    VirusScanner.ScanListener l6 = s.listener;
                    int size = directoryResults.size();
                    AntivirusMainPresenter.ScanListener l7 = (AntivirusMainPresenter.ScanListener) l6;
                    AntivirusMainView v7 = l7.presenter.view;
                    if (v7 != null) {
                        v7.updateMalwareScanProgress(size);
                        v7.updateProgressDisplay(l7.options.calculateCount(2, 100));
                    }
                }
            }
            case 1 -> {
                DeviceStatusActivity activity = (DeviceStatusActivity) target;
                int cpuUsage = progress;
                MemoryStats.MemoryInfo memInfo = (MemoryStats.MemoryInfo) argument;

                // Unit 1 means Celsius; any other stored value shows Fahrenheit.
                int unit = AppPrefs.getTemperatureUnit(activity);
                boolean isCelsius = unit == 1;
                String unitSymbol = isCelsius ? "℃" : "℉";

                // Lazily creates the shared reader under a class lock, with the activity as its
                // context; that context is later used to register the battery receiver.
                if (TemperatureSensors.TemperatureReader.instance == null) {
                    synchronized (TemperatureSensors.TemperatureReader.class) {
                        if (TemperatureSensors.TemperatureReader.instance == null) {
                            TemperatureSensors.TemperatureReader.instance = new TemperatureSensors.TemperatureReader(activity);
                        }
                    }
                }
                TemperatureSensors.TemperatureReader reader = TemperatureSensors.TemperatureReader.instance;
                float celsius;
                // While this static flag is set, no sensor file is read and the battery fallback
                // is used directly.
                if (TemperatureSensors.TemperatureReader.sensorUnavailable) {
                    celsius = -1.0f;
                } else {
                    // A path cached by an earlier probe is read directly; any failure gives -1,
                    // which then sets the unavailable flag.
                    String knownPath = TemperatureSensors.TemperatureReader.sensorPath;
                    Logger2 logger = TemperatureSensors.TemperatureReader.logger;
                    if (knownPath != null) {
                        BufferedReader in = null;
                        try {
                            in = new BufferedReader(new InputStreamReader(
                                    new FileInputStream(TemperatureSensors.TemperatureReader.sensorPath)));
                            // The sensor file holds millidegrees Celsius
                            celsius = (float) (Integer.parseInt(in.readLine()) / 1000.0);
                        } catch (Exception e) {
                            // A missing line or non-numeric text ends up here as well as I/O
                            // errors.
                            logger.error(null, e);
                            celsius = -1.0f;
                        } finally {
                            StreamUtils.closeQuietly(in);
                        }
                    } else {
                        String[] candidates = TemperatureSensors.TemperatureReader.candidatePaths;
                        celsius = -1.0f;
                        // Probe each candidate file and remember the first one with a plausible reading
                        for (String path : candidates) {
                            File file = new File(path);
                            if (file.exists()) {
                                BufferedReader in = null;
                                try {
                                    in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                                    float value = (float) (Integer.parseInt(in.readLine()) / 1000.0);
                                    // The reading must fall strictly between 10 and 60 degrees.
                                    // For example, 45000 gives 45.0, which is accepted and cached;
                                    // 75000 gives 75.0, which is skipped and probing continues.
                                    if (value > 10.0f && value < 60.0f) {
                                        logger.info("Found temperature file, path: " + path);
                                        // Caching the path lets later runs skip probing.
                                        TemperatureSensors.TemperatureReader.sensorPath = path;
                                        celsius = value;
                                        break;
                                    }
                                } catch (Exception e) {
                                    logger.error(null, e);
                                } finally {
                                    StreamUtils.closeQuietly(in);
                                }
                            }
                        }
                    }
                    // A negative result sets the unavailable flag for later runs. A reading of
                    // exactly 0 does not set it, but it still falls through to the battery value
                    // below.
                    if (celsius < 0f) {
                        TemperatureSensors.TemperatureReader.sensorUnavailable = true;
                    }
                }
                if (celsius <= 0f) {
                    // Fall back to the battery temperature (tenths of a degree Celsius)
                    EmptyReceiver receiver = new EmptyReceiver();
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Context ctx = reader.context;
                    // Registering for ACTION_BATTERY_CHANGED returns the sticky intent at once.
                    // The receiver is unregistered right away because only that value is needed.
                    // For example, an extra of 312 gives 31.2.
                    Intent sticky = ctx.registerReceiver(receiver, filter);
                    ctx.unregisterReceiver(receiver);
                    celsius = sticky == null ? -1.0f : (float) (sticky.getIntExtra("temperature", 0) / 10.0);
                }
                // A missing battery extra defaults to 0, and together with any other non-positive
                // reading it becomes the -1 sentinel here.
                if (celsius <= 0f) celsius = -1.0f;
                // Converts to Fahrenheit unless the unit is 1, e.g. 30 becomes 86.0; the sentinel
                // stays -1 in both units.
                float displayed = (celsius > 0f)
                        ? (unit == 1 ? celsius : (float) (1.8 * celsius + 32.0))
                        : -1.0f;
                StringBuilder tempBuilder = new StringBuilder();
                // The cast truncates, so 31.9 shows as "31℃"; an unknown temperature shows as -1
                // with the unit symbol.
                String tempVal = tempBuilder.append((int) displayed).append(unitSymbol).toString();
                // The bar always gets Celsius: 86°F maps back to 30. The -1 sentinel in Fahrenheit
                // mode becomes about -18.3, which is cast to -18.
                float barValue = isCelsius ? displayed : (displayed - 32.0f) / 1.8f;

                // CPU usage is shown only when it lies strictly between 0 and 100; otherwise the
                // row shows only the temperature.
                boolean showUsage = cpuUsage != 0 && cpuUsage < 100;
                String cpuTextVal = showUsage
                        ? activity.getString(R.string.text_cpu_usage_info,
                            activity.getString(R.string.text_used_total_usage,
                                cpuUsage + "%", tempVal))
                        : activity.getString(R.string.text_cpu_usage_info, tempVal);
                activity.cpuInfoText.setText(cpuTextVal);
                activity.cpuProgressBar.setProgress((int) barValue);

                // Used RAM is total minus available, formatted with StringUtils.formatSize.
                String used = StringUtils.formatSize(1, memInfo.total - memInfo.available);
                String total = StringUtils.formatSize(1, memInfo.total);
                activity.ramInfoText.setText(activity.getString(R.string.text_ram_usage_info,
                        activity.getString(R.string.text_used_total_usage, used, total)));
                ColorfulHorizontalProgressBar ramBar = activity.ramProgressBar;
                // For example, total 8000 and available 3000 give 62.5, which rounds to 63. A
                // total of 0 gives NaN, which Math.round turns into 0.
                ramBar.setProgress((int) Math.round(
                        (double) (memInfo.total - memInfo.available) / memInfo.total * 100.0));

                String storageUsed = StringUtils.formatSize(1, StorageUtils.getUsedStorage());
                String storageTotal = StringUtils.formatSize(1, StorageUtils.getTotalStorage());
                activity.segmentControl.setText(activity.getString(R.string.text_storage_usage_info,
                        activity.getString(R.string.text_used_total_usage, storageUsed, storageTotal)));
                // The storage chart takes its percentage straight from StorageUtils rather than
                // from the two sizes formatted above.
                activity.chart.setProgress(StorageUtils.getUsagePercent());
            }
            default -> {
                CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) target;
                ListenerSet.Event event = (ListenerSet.Event) argument;
                // Passes the listener set, the progress value and the event unchanged to
                // ListenerSet.PmWuSOdO.
                ListenerSet.PmWuSOdO(listeners, progress, event);
            }
        }
    }
}
