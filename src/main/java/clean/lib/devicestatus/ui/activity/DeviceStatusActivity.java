/*
 * Builds a device information screen, mostly in onCreate, from Build fields, storage statistics,
 * display metrics, the sensor list and files under /proc and /sys. The storage, screen, sensor and
 * CPU cards get rows keyed -1 that hold final text. The battery card's rows get keys 1 to 8 and no
 * values. A Timer then runs a DeviceStatusTask that is given this activity. onDestroy cancels that
 * Timer and destroys the native ad presenter, so it relies on onCreate having set both fields up,
 * and finish routes through an interstitial ad before closing.
 */
package clean.lib.devicestatus.ui.activity;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ClickActionListener;

import app.ads.CommonUtils;
import app.ui.BaseActivity2;
import app.ui.click.ButtonClickHandler;
import app.core.Logger2;
import ads.mediation.AdMarker;
import app.license.LicenseManager2;
import presenter.BasePresenter;
import app.util.StringUtils;
import com.velvotra.core.AdManager;
import com.welvelix.common.ui.view.TitleBar;
import devicestatus.DeviceStatusTask;
import cpuinfo.CpuInfoLogs;
import deviceutil.SensorUtils;
import util.StorageUtils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clean.lib.devicestatus.ui.view.ColorfulHorizontalProgressBar;
import clean.lib.devicestatus.ui.view.InfoCard;

import fileexplorer.filemanager.ds.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceStatusActivity extends BaseActivity2<BasePresenter> implements AdMarker {

    /**
     * One logger instance shared by every instance of this activity.
     */
    public static final Logger2 LOG2 = new Logger2("DeviceStatusActivity");

    /**
     * Shown or hidden once in onCreate, depending on whether the user has pro access.
     */
    public RelativeLayout nativeAdPlaceholder;
    public TextView deviceText;
    public TextView osText;
    public TextView cpuInfoText;
    public TextView ramInfoText;
    /**
     * Despite its name, this is bound to the storage-info text view.
     */
    public TextView segmentControl;
    public ColorfulHorizontalProgressBar cpuProgressBar;
    public ColorfulHorizontalProgressBar ramProgressBar;
    /**
     * Bound to the storage progress bar.
     */
    public ColorfulHorizontalProgressBar chart;

    /**
     * Holds the Timer that runs DeviceStatusTask. onDestroy cancels it and sets it to null, so it
     * must not be reused after that.
     */
    public Timer adapter;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread rather than on the
     * Timer's background thread.
     */
    public Handler mainHandler;
    /**
     * Created at the end of onCreate. It is destroyed in onDestroy only when it is non-null.
     */
    public AdManager.NativeAdPresenter mBannerAd;
    /**
     * Kept as a field, unlike the other cards, because its rows are created with keys and empty
     * values.
     */
    public InfoCard batteryCard;

    @Override
    public final void finish() {
        // Closing is sent through the interstitial placement "I_DeviceStatus". Both callbacks end
        // in finishActivity, so the screen closes whether or not an impression happens.
        CommonUtils.showInterstitialAd(this, "I_DeviceStatus", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Cancelled first so that no further DeviceStatusTask runs once the activity is gone. This
        // throws if onCreate never assigned the Timer.
        adapter.cancel();
        adapter = null;
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_status);
        mainHandler = new Handler(Looper.getMainLooper());
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_device_info);
        titleBarConfigure.setBackClickListener(new ButtonClickHandler(this, 16));
        titleBarConfigure.apply();

        deviceText = findViewById(R.id.tv_device);
        osText = findViewById(R.id.tv_os);
        nativeAdPlaceholder = findViewById(R.id.rl_native_ad_placeholder_1);
        // Decided once here; the placeholder does not change later in this class.
        nativeAdPlaceholder.setVisibility(LicenseManager2.getInstance(this).hasProAccess() ? View.GONE : View.VISIBLE);
        cpuInfoText = findViewById(R.id.tv_cpu_info);
        ramInfoText = findViewById(R.id.tv_ram_info);
        segmentControl = findViewById(R.id.tv_storage_info);

        cpuProgressBar = findViewById(R.id.progress_bar_cpu);
        // Only the CPU bar gets these boundary values; none are set here on the RAM or storage
        // bars.
        cpuProgressBar.setSecondaryBoundary(40);
        cpuProgressBar.setThirdBoundary(45);

        ramProgressBar = findViewById(R.id.progress_bar_ram);
        chart = findViewById(R.id.progress_bar_storage);

        View cleanButton = findViewById(R.id.tv_clean);
        // The clean text and the storage card's action button both use ClickActionListener with 9.
        // The storage container uses a different ActionClickListener class, taken from another
        // package.
        cleanButton.setOnClickListener(new ClickActionListener(this, 9));
        View segmentControlContainer = findViewById(R.id.rl_storage_info);
        segmentControlContainer.setOnClickListener(new app.diary.handlers.ActionClickListener(this, 10));

        deviceText.setText(Build.BRAND + " " + Build.MODEL);
        osText.setText("Android " + Build.VERSION.RELEASE);
        {
            InfoCard infoCard = findViewById(R.id.ic_storage);
            String title = getString(R.string.storage);
            infoCard.titleView.setText(title);
            infoCard.iconView.setImageResource(R.drawable.img_vector_device_storage);
            // A key of -1 marks a static row whose value is final text, unlike the keyed battery
            // rows.
            infoCard.addItem(-1, getString(R.string.text_rom_space), getString(R.string.text_used_total_usage,
                    StringUtils.formatSize(1, StorageUtils.getUsedStorage()),
                    StringUtils.formatSize(1, StorageUtils.getTotalStorage())));
            String title1 = getString(R.string.sd_card_space);
            String content;
            // The total comes from the first check. The available space is read separately from
            // the first SD path.
            if (StorageUtils.isSdCardAvailable(this)) {
                long totalBytes = StorageUtils.getSdCardTotalBytes(this);
                long availableBytes;
                try {
                    if (StorageUtils.isSdCardAvailable(this)) {
                        StatFs statFs = new StatFs(StorageUtils.getSdCardPaths(this)[0]);
                        // Available bytes equal the block size times the free blocks, for example
                        // 4096 × 1,000,000 = 4,096,000,000 bytes.
                        availableBytes = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
                    } else {
                        availableBytes = 0L;
                    }
                } catch (Exception e) {
                    StorageUtils.LOG.error(null, e);
                    availableBytes = 0L;
                }
                content = getString(R.string.text_used_total_usage,
                        StringUtils.formatSize(1, totalBytes - availableBytes),
                        StringUtils.formatSize(1, StorageUtils.getSdCardTotalBytes(this)));
            } else {
                // With no SD card, only the disabled string is shown.
                content = getString(R.string.disabled);
            }
            infoCard.addItem(-1, title1, content);
            String title2 = getString(R.string.clean);
            ClickActionListener data = new ClickActionListener(this, 9);
            infoCard.actionButton.setVisibility(View.VISIBLE);
            infoCard.actionButton.setText(title2);
            infoCard.actionButton.setOnClickListener(data);
        }
        {
            InfoCard infoCard = findViewById(R.id.ic_screen);
            String title = getString(R.string.screen);
            infoCard.titleView.setText(title);
            infoCard.iconView.setImageResource(R.drawable.img_vector_device_screen);
            // Pixel size taken from the current display metrics, giving a value such as
            // "1080x2400".
            infoCard.addItem(-1, getString(R.string.text_screen_resolution), getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels);
            infoCard.addItem(-1, getString(R.string.text_screen_density), getResources().getDisplayMetrics().densityDpi + " DPI");
            String title1 = getString(R.string.text_screen_multiple_touch_support);
            // Shown as the fixed supported string; the device is not queried for it.
            infoCard.addItem(-1, title1, getString(R.string.supported));
            String title2 = getString(R.string.check);
            ActionClickListener data = new ActionClickListener(this, 10);
            infoCard.actionButton.setVisibility(View.VISIBLE);
            infoCard.actionButton.setText(title2);
            infoCard.actionButton.setOnClickListener(data);
        }
        {
            batteryCard = findViewById(R.id.ic_battery);
            String title = getString(R.string.battery);
            batteryCard.titleView.setText(title);
            batteryCard.iconView.setImageResource(R.drawable.img_vector_device_battery);
            // Keys 1 to 8 tell these rows apart, because every value is left null here.
            batteryCard.addItem(1, getString(R.string.text_health_status), null);
            batteryCard.addItem(2, getString(R.string.text_current_capacity), null);
            batteryCard.addItem(3, getString(R.string.text_total_capacity), null);
            batteryCard.addItem(4, getString(R.string.text_voltage), null);
            batteryCard.addItem(5, getString(R.string.temperature), null);
            batteryCard.addItem(6, getString(R.string.text_battery_status), null);
            batteryCard.addItem(7, getString(R.string.text_charging_status), null);
            batteryCard.addItem(8, getString(R.string.text_battery_technology), null);
        }
        {
            // The list of all sensors is fetched once, and each row below checks one sensor type
            // against it.
            List<Sensor> sensors = ((SensorManager) getSystemService(SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL);
            InfoCard infoCard = findViewById(R.id.ic_sensors);
            String title = getString(R.string.text_sensors);
            infoCard.titleView.setText(title);
            infoCard.iconView.setImageResource(R.drawable.img_vector_device_sensors);

            infoCard.addItem(-1, getString(R.string.text_accelerometer_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_ACCELEROMETER, sensors) ? R.string.supported : R.string.not_supported));
            infoCard.addItem(-1, getString(R.string.text_magnetic_field_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_MAGNETIC_FIELD, sensors) ? R.string.supported : R.string.not_supported));
            infoCard.addItem(-1, getString(R.string.text_orientation_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_ORIENTATION, sensors) ? R.string.supported : R.string.not_supported));
            infoCard.addItem(-1, getString(R.string.text_gyroscope_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_GYROSCOPE, sensors) ? R.string.supported : R.string.not_supported));
            infoCard.addItem(-1, getString(R.string.text_light_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_LIGHT, sensors) ? R.string.supported : R.string.not_supported));
            infoCard.addItem(-1, getString(R.string.text_distance_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_PROXIMITY, sensors) ? R.string.supported : R.string.not_supported));
            infoCard.addItem(-1, getString(R.string.text_temperature_sensor), getString(SensorUtils.isSensorAvailable(Sensor.TYPE_AMBIENT_TEMPERATURE, sensors) ? R.string.supported : R.string.not_supported));
        }
        {
            InfoCard infoCard = findViewById(R.id.ic_cpu);
            String title = getString(R.string.cpu);
            infoCard.titleView.setText(title);
            infoCard.iconView.setImageResource(R.drawable.img_vector_device_cpu);
            String title1 = getString(R.string.text_cpu_hardware);
            // Starts empty, so an exception before any assignment leaves an empty row.
            String content = "";
            try {
                StringBuilder builder = new StringBuilder();
                if (new File("/proc/cpuinfo").exists()) {
                    // Each line is tagged with a marker so a value can be cut out after splitting on ':'
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Joining turns "processor\t: 0" and "Hardware\t: Foo" into
                            // "processor\t: 0ndeviceinfoHardware\t: Foondeviceinfo". Splitting
                            // that on ':' places each key at the end of the part before its value.
                            builder.append(line + "ndeviceinfo");
                        }
                        reader.close();
                    } catch (IOException e) {
                        CpuInfoLogs.logger.error(null, e);
                    }
                    String[] parts = builder.toString().split(":");
                    content = "";
                    for (int i = 0; i < parts.length; i++) {
                        // In the example, part 1 is " 0ndeviceinfoHardware\t" and it matches. Part
                        // 2 is " Foondeviceinfo", so substring(1, marker) yields "Foo".
                        if (parts[i].toLowerCase().contains("hardware")) {
                            // If the match is in the last part, this index throws. The outer catch
                            // then leaves content as it was last assigned.
                            String value = parts[i + 1];
                            content = value.substring(1, value.indexOf("ndeviceinfo"));
                            break;
                        }
                        // Runs for every part that does not match, so content ends as unknown when
                        // no part matches. A match breaks out before reaching this line.
                        content = getString(R.string.unknown);
                    }
                } else {
                    content = getString(R.string.unknown);
                }
            } catch (Exception e) {
                CpuInfoLogs.logger.error(null, e);
            }
            infoCard.addItem(-1, title1, content);
            String title2 = getString(R.string.text_cpu_model);
            String content1 = "";
            try {
                StringBuilder builder = new StringBuilder();
                if (new File("/proc/cpuinfo").exists()) {
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line + "ndeviceinfo");
                        }
                        reader.close();
                    } catch (IOException e) {
                        CpuInfoLogs.logger.error(null, e);
                    }
                    String[] parts = builder.toString().split(":");
                    for (int i = 0; i < parts.length; i++) {
                        // Matched case-insensitively. In the example, part 0 "processor\t" matches
                        // first, so the value becomes "0".
                        if (parts[i].toLowerCase().contains("processor")) {
                            String value = parts[i + 1];
                            content1 = value.substring(1, value.indexOf("ndeviceinfo"));
                            break;
                        }
                    }
                    // Fall back to "model name" when "processor" only holds an index
                    if (content1.equals("0") || content1.equals("")) {
                        for (int i = 0; i < parts.length; i++) {
                            // Matched case-sensitively, unlike the two searches above.
                            if (parts[i].contains("model name")) {
                                String value = parts[i + 1];
                                content1 = value.substring(1, value.indexOf("ndeviceinfo"));
                                break;
                            }
                        }
                    }
                    // Catches the case where neither key gave a usable value.
                    if (content1.equals("") || content1.equals("0")) {
                        content1 = getString(R.string.unknown);
                    }
                } else {
                    content1 = getString(R.string.unknown);
                }
            } catch (Exception e) {
                CpuInfoLogs.logger.error(null, e);
            }
            infoCard.addItem(-1, title2, content1);
            // The core count comes from the runtime's available processors, not from
            // /proc/cpuinfo.
            infoCard.addItem(-1, getString(R.string.text_cpu_cores), String.valueOf(Runtime.getRuntime().availableProcessors()));
            String title3 = getString(R.string.text_cpu_frequency);
            String content2;
            try {
                // The file holds kHz. For example, "1804800" divided by 1000 is 1804.8, which
                // "%.0f" rounds to "1805 MHz". Locale.US keeps locale digits and separators out of
                // the result.
                String line = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r").readLine();
                content2 = String.format(Locale.US, "%.0f", Double.parseDouble(line) / 1000.0) + " MHz";
            } catch (Exception e) {
                CpuInfoLogs.logger.error(null, e);
                content2 = getString(R.string.unknown);
            }
            infoCard.addItem(-1, title3, content2);
        }

        // The Timer is stored in the field before scheduling so that onDestroy can cancel it. The
        // task runs on the Timer's own thread, first at once and then every 2000 ms.
        adapter = new Timer();
        Timer timer = adapter;
        TimerTask timerTask = new DeviceStatusTask(this);
        timer.scheduleAtFixedRate(timerTask, 0, 2000);
        // The native ad presenter is created last, after every card has been filled.
        mBannerAd = AdManager.getInstance().createNativeAdPresenter(new androidx.core.view.inputmethod.PmWuSOdO_2(this, 5));
    }
}
