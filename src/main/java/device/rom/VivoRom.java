/*
 * Detects vivo devices and reports the version found in ro.vivo.os.version. A lazily created
 * singleton is available through getInstance.
 */
package device.rom;

import android.os.Build;

import app.core.Logger2;
import app.util.DeviceUtils;

public final class VivoRom extends RomProperties.BaseRomProperty {
    public static VivoRom instance;

    static {
        Logger2.xorDecode("");
    }

    public static VivoRom getInstance() {
        if (instance == null) {
            synchronized (VivoRom.class) {
                if (instance == null) {
                    instance = new VivoRom();
                }
            }
        }
        return instance;
    }

    public static boolean isVivo() {
        // The model check is case-sensitive but the manufacturer check is not. A model "VIVO X"
        // with manufacturer "other" fails, while manufacturer "VIVO" passes.
        return Build.MODEL.contains("vivo") || Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    @Override
    public final String getVersion() {
        return DeviceUtils.getSystemProperty("ro.vivo.os.version");
    }
}
