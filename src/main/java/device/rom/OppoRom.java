/*
 * Detects an Oppo ROM and reports its version, both from the ro.build.version.opporom property. A
 * lazily created singleton is available through getInstance.
 */
package device.rom;

import android.text.TextUtils;

import app.core.Logger2;
import app.util.DeviceUtils;

public final class OppoRom extends RomProperties.BaseRomProperty {
    public static OppoRom instance;
    public static final Logger2 lookupHelper;

    static {
        String str = Logger2.xorDecode("");
        lookupHelper = new Logger2(str);
    }

    /**
     * Double-checked creation: the check inside the lock stops two threads from both constructing
     * an instance.
     */
    public static OppoRom getInstance() {
        if (instance == null) {
            synchronized (OppoRom.class) {
                if (instance == null) {
                    instance = new OppoRom();
                }
            }
        }
        return instance;
    }

    public static boolean isOppo() {
        // This reads the same property as getVersion, so it is true exactly when getVersion
        // returns a non-empty value.
        return !TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.opporom"));
    }

    @Override
    public final String getVersion() {
        return DeviceUtils.getSystemProperty("ro.build.version.opporom");
    }
}
