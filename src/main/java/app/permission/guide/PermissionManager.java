/*
 * Keeps one lazily created PermissionManager and, separately, one static PermissionUtil picked for
 * the device's ROM. getPermissionUtil probes in a fixed order (SamsungRom, a display ID containing
 * oneplus, a non-empty MIUI version property, OppoRom, VivoRom, EmuiRom) and falls back to
 * PermissionStatusChecker; the first match wins and is cached for later calls. For the OppoRom
 * case it also parses the ROM version to set the util's newerThanV3 flag. getAppInfoProvider
 * requires appInfoProvider to have been set beforehand.
 */
package app.permission.guide;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import device.rom.EmuiRom;
import device.rom.OppoRom;
import device.rom.SamsungRom;
import device.rom.VivoRom;
import rompermission.DialogController;
import rompermission.HuaweiPermissionUtil;
import rompermission.MiuiPermissionUtil;
import app.permission.guide2.OnePlusPermissionUtil;
import rompermission.OppoPermissionUtil;
import app.permission.guide2.PermissionStatusChecker;
import app.permission.guide2.VivoPermissionUtil;
import app.util.DeviceUtils;

public final class PermissionManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public volatile static PermissionManager instance;

    /**
     * Cached result of getPermissionUtil; once set, the ROM probes are not repeated.
     */
    public static PermissionUtil permissionUtil;

    /**
     * Must be assigned before getAppInfoProvider is called, otherwise that call throws.
     */
    public AppInfoProvider appInfoProvider;

    public static PermissionManager getInstance() {
        // Checks once without the lock for the common path and again inside it, so two racing
        // threads create only one instance.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public static PermissionUtil getPermissionUtil() {
        if (permissionUtil != null) {
            return permissionUtil;
        }
        PermissionUtil util;
        if (SamsungRom.isSamsung()) {
            util = new DialogController();
        } else {
            // Reached only when the SamsungRom check failed, so the order of these checks decides
            // which util a device matching several of them gets.
            if (DeviceUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("oneplus")) {
                util = new OnePlusPermissionUtil();
            } else {
                // A non-empty MIUI version property is enough to pick MiuiPermissionUtil; its
                // value is not inspected.
                if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                    util = new MiuiPermissionUtil();
                } else {
                    if (OppoRom.isOppo()) {
                        OppoPermissionUtil oppoUtil = new OppoPermissionUtil();
                        util = oppoUtil;
                        // True when the ROM version is above 3.0.0; false on a lower version or a parse failure
                        boolean newerThanV3 = true;
                        // Leaving versionCheck keeps newerThanV3 true; leaving notNewer, or
                        // finishing the block, reaches the assignment that sets it false. Traces:
                        // V3.2 becomes 3.2, major 3 then minor 2 above 0, so true; 2.1 has major 2
                        // below 3, so false; 3.0.0 passes both loop checks but its third part is
                        // not above 0, so false; 3.0 has only two parts, so true.
                        versionCheck:
                        {
                            notNewer:
                            {
                                try {
                                    String[] parts = DeviceUtils.getSystemProperty("ro.build.version.opporom")
                                            .toLowerCase().replace("v", "").split("\\.");
                                    int length = parts.length;
                                    for (int i = 0; i < length; i++) {
                                        Integer part = Integer.valueOf(parts[i]);
                                        // Only the first two parts are compared in the loop, but
                                        // each part it reaches is parsed, so a non-numeric part
                                        // throws and yields false.
                                        if (i != 0) {
                                            if (i == 1 && part.intValue() != 0) {
                                                if (part.compareTo(Integer.valueOf(0)) > 0) {
                                                    break versionCheck;
                                                }
                                                break notNewer;
                                            }
                                        } else if (part.intValue() != 3) {
                                            if (part.compareTo(Integer.valueOf(3)) > 0) {
                                                break versionCheck;
                                            }
                                            break notNewer;
                                        }
                                    }
                                    // A major of 3 with a zero or absent minor is decided by the
                                    // third part; with two or fewer parts the version counts as
                                    // newer.
                                    if (length <= 2) {
                                        break versionCheck;
                                    }
                                    if (Integer.valueOf(parts[2]).compareTo(Integer.valueOf(0)) > 0) {
                                        break versionCheck;
                                    }
                                } catch (Exception e) {
                                    // Any parse failure is logged and falls through to newerThanV3
                                    // = false.
                                    OppoRom.lookupHelper.error(null, e);
                                }
                            }
                            newerThanV3 = false;
                        }
                        oppoUtil.newerThanV3 = newerThanV3;
                    } else {
                        if (VivoRom.isVivo()) {
                            util = new VivoPermissionUtil();
                        } else {
                            if (EmuiRom.isEmui()) {
                                util = new HuaweiPermissionUtil();
                            } else {
                                util = new PermissionStatusChecker();
                            }
                        }
                    }
                }
            }
        }
        permissionUtil = util;
        return util;
    }

    @NonNull
    public final AppInfoProvider getAppInfoProvider() {
        // Fails fast with a clear message instead of returning null to callers that rely on the
        // NonNull contract.
        if (appInfoProvider == null) {
            throw new IllegalStateException("Call init first!");
        }
        return appInfoProvider;
    }

}
