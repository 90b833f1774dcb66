/*
 * Detects Samsung devices by manufacturer or brand, ignoring case. getVersion is inherited, so it
 * returns null.
 */
package device.rom;

import android.os.Build;

public final class SamsungRom extends RomProperties.BaseRomProperty {
    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || Build.BRAND.toLowerCase().contains("samsung");
    }
}
