/*
 * Detects an EMUI ROM and reads its version from the ro.build.version.emui system property through
 * DeviceUtils.
 */
package device.rom;

import android.os.Build;
import android.text.TextUtils;

import app.core.Logger2;
import app.util.DeviceUtils;

public final class EmuiRom extends RomProperties.BaseRomProperty {
    public static EmuiRom instance;

    static {
        Logger2.xorDecode("");
    }

    public static boolean isEmui() {
        // TextUtils.isEmpty treats null and "" alike, so a missing property counts as absent.
        return !TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.emui")) || Build.MANUFACTURER.equalsIgnoreCase("");
    }

    @Override
    public final String getVersion() {
        return DeviceUtils.getSystemProperty("ro.build.version.emui");
    }
}
