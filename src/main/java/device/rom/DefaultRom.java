/*
 * ROM property whose class load calls Logger2.xorDecode and whose getVersion returns a constant
 * string.
 */
package device.rom;

import app.core.Logger2;

public final class DefaultRom extends RomProperties.BaseRomProperty {
    public static DefaultRom instance;

    static {
        Logger2.xorDecode("");
    }

    @Override
    public final String getVersion() {
        return "";
    }
}
