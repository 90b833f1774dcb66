/*
 * Reads app settings from the shared "main" preference store, each getter passing its own fallback
 * value along with the key. The temperature unit fallback depends on whether a region string can
 * be found, and the debug flag falls back to whether the build is debuggable.
 */
package app.main;

import android.content.Context;

import app.core.PrefsStore;
import app.util2.AppUtils;

public final class AppPrefs {

    public static final PrefsStore mainPrefs = new PrefsStore("main");

    public static int getTemperatureUnit(Context context) {
        String region = AppUtils.getRegion(context);
        final int TEMP_UNIT_CELSIUS = 1;
        final int TEMP_UNIT_FAHRENHEIT = 2;

        // 地区不为空时默认单位为1，否则为2
        int defaultUnit = !region.equalsIgnoreCase("") ? TEMP_UNIT_CELSIUS : TEMP_UNIT_FAHRENHEIT;

        // 从配置中获取实际使用的单位，如果未配置则使用默认单位
        return mainPrefs.getInt(context, defaultUnit, "temperature_unit");
    }

    public static long getInstallTime(Context context) {
        return mainPrefs.getLong(context, "install_time", 0);
    }

    public static boolean isDebugEnabled(Context context) {
        return mainPrefs.getBoolean(context, "debug_enabled", AppUtils.isDebuggable());
    }
}
