/*
 * Defines the RomProperty contract, a single getVersion method, and BaseRomProperty, whose default
 * returns null. The ROM classes DefaultRom through VivoRom extend it.
 */
package device.rom;

import app.core.Logger2;

public final class RomProperties {
    public static BaseRomProperty current;

    public interface RomProperty {
        String getVersion();
    }

    public static class BaseRomProperty implements RomProperty {
        @Override
        public String getVersion() {
            return null;
        }
    }

    static {
        Logger2.xorDecode("");
    }
}
