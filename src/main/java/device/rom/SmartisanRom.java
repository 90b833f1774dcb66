/*
 * Reports the version found in the ro.smartisan.version system property. The one shared instance
 * comes from getInstance.
 */
package device.rom;

import app.core.Logger2;
import app.util.DeviceUtils;

public final class SmartisanRom extends RomProperties.BaseRomProperty {
    public static SmartisanRom instance;

    static {
        Logger2.xorDecode("");
    }

    /**
     * Creates the instance on first use. The second null check inside the lock keeps racing
     * threads from making two.
     */
    public static SmartisanRom getInstance() {
        if (instance == null) {
            synchronized (SmartisanRom.class) {
                if (instance == null) {
                    instance = new SmartisanRom();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getVersion() {
        return DeviceUtils.getSystemProperty("ro.smartisan.version");
    }
}
