/*
 * Process-wide singleton that holds the shared launch config and builds both lock screen variants.
 * The constructor fills the config with defaults, then creates the overlay screen and the activity
 * launcher. Since the overlay screen must be built on the main thread, the first getInstance call
 * has to happen there too. FloatWindowLockingScreen reads launchConfig by reference on each show,
 * so field changes made here reach the next lock screen.
 */
package clean.lib.applock.business.lockingscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;

import app.core.Logger2;
import app.lock.view.ToastParams;

public final class LockingScreenManager implements app.lock.core.AppLockManager.LockingScreen {

    public static final Logger2 logger = Logger2.forClass(LockingScreenManager.class);
    @SuppressLint("StaticFieldLeak")
    public static LockingScreenManager instance;
    public final Context context;

    /**
     * The reference is final but the fields are public and mutable; the constructor sets their
     * defaults.
     */
    public final LaunchLockingConfig launchConfig;
    public final ToastParams floatConfig;
    public final FloatWindowLockingScreen floatWindowLockingScreen;
    public final LockingScreenLauncher launcher;
    /**
     * Starts null and is never assigned in this class.
     */
    public lockscreen.LockingScreen lockingScreen = null;
    public LockingScreenManager(Context context) {
        this.context = context.getApplicationContext();
        LaunchLockingConfig config = new LaunchLockingConfig();
        config.lockType = 1;
        config.briroRiaMode = false;//是否开启 伪装完全锁定模式
        // Empty hashes are not null, so FloatLockingCallback's null checks pass and the empty
        // string reaches PasswordStore.
        config.patternCodeHash = "";//锁屏图案加密hash（空字符串）
        config.pinCodeHash = "";//锁屏密码密文（空字符串）
        config.hidePatternPath = false;
        config.randomPasswordKeyboard = false;
        config.fingerprintEnabled = false;
        config.vibrationFeedbackEnabled = true;//震动反馈

        this.launchConfig = config;

        ToastParams params = new ToastParams();
        params.context = context;
        // 100 dp converted to pixels with the display density, e.g. 300 px at density 3.0.
        params.yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());

        this.floatConfig = params;
        this.floatWindowLockingScreen = new FloatWindowLockingScreen(context);
        LockingScreenLauncher launcher = new LockingScreenLauncher();
        launcher.briroRiaModeEnabled = false;
        launcher.context = context.getApplicationContext();
        this.launcher = launcher;
    }

    /**
     * Double-checked creation: only the first caller's context builds the instance, and contexts
     * passed later are ignored.
     */
    public static LockingScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockingScreenManager.class) {
                if (instance == null) {
                    instance = new LockingScreenManager(context);
                }
            }
        }
        return instance;
    }

    public static final class LaunchLockingConfig {

        public int lockType;//锁定屏幕类型
        public boolean briroRiaMode;//开启 伪装完全锁定模式
        public String patternCodeHash;//锁屏图案加密hash
        public String pinCodeHash;//锁屏密码密文
        public boolean hidePatternPath;//隐藏路径
        public boolean randomPasswordKeyboard;//随机键盘
        public boolean fingerprintEnabled;//指纹是否开启
        public boolean vibrationFeedbackEnabled;//振动反馈
        /**
         * The constructor never sets it, so it stays false unless changed elsewhere; it decides
         * whether the forgot-password option shows.
         */
        public boolean hasSecurityAnswer;

    }

}
