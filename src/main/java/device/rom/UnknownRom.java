/*
 * ROM property whose version comes from DeviceUtils.getSystemProperty, with a call to
 * Logger2.xorDecode when the class loads.
 */
package device.rom;

import app.core.Logger2;
import app.util.DeviceUtils;

public final class UnknownRom extends RomProperties.BaseRomProperty {
    public static UnknownRom instance;

    @Override
    public final String getVersion() {
        return DeviceUtils.getSystemProperty("");
    }

    static {
        Logger2.xorDecode("");
    }
}
