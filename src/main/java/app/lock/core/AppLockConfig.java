package app.lock.core;

import android.text.TextUtils;

import clean.lib.applock.business.lockingscreen.AppLockingActivity;
import clean.lib.applock.business.lockingscreen.FingerprintActivity;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.DeviceUtils;
import device.rom.SmartisanRom;

/**
 * Process-wide sets of package and activity names read by the lock logic; obtain it through
 * getInstance.
 */
public final class AppLockConfig {

    public static volatile AppLockConfig instance;
    public final HashSet installerPackages;
    public final HashSet lockingActivities;
    public final CopyOnWriteArraySet lockedPackages = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet disguisePackages = new CopyOnWriteArraySet();
    // Packages that never trigger the locking logic when they come to the foreground
    public final HashSet systemPackages = new HashSet();
    public final HashSet sharedInstallerPackages;

    public AppLockConfig() {
        systemPackages.add("android");
        systemPackages.add("com.android.phone");
        systemPackages.add("com.android.incallui");
        SmartisanRom rom = SmartisanRom.instance;
        // When the ro.smartisan.version property is non-empty, the Smartisan system UI package is
        // exempted instead of the stock one.
        if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.smartisan.version"))) {
            systemPackages.add("com.smartisanos.systemui");
        } else {
            systemPackages.add("com.android.systemui");
        }
        HashSet hashSet = new HashSet();
        installerPackages = hashSet;
        hashSet.add("com.android.packageinstaller");
        hashSet.add("com.google.android.packageinstaller");
        hashSet.add("com.samsung.android.packageinstaller");
        HashSet hashSet2 = new HashSet();
        lockingActivities = hashSet2;
        hashSet2.add(AppLockingActivity.class.getName());
        hashSet2.add(FingerprintActivity.class.getName());
        // Holds the same installers as installerPackages, but is used differently: keepLocked
        // locks packages in this set, while delay lock never defers those in installerPackages.
        HashSet hashSet3 = new HashSet();
        sharedInstallerPackages = hashSet3;
        hashSet3.add("com.android.packageinstaller");
        hashSet3.add("com.google.android.packageinstaller");
        hashSet3.add("com.samsung.android.packageinstaller");
    }

    /**
     * Double-checked lazy creation; the volatile field lets other threads see only a fully built
     * instance.
     */
    public static AppLockConfig getInstance() {
        if (instance == null) {
            synchronized (AppLockConfig.class) {
                if (instance == null) {
                    instance = new AppLockConfig();
                }
            }
        }
        return instance;
    }
}
