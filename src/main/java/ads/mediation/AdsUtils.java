/*
 * Two static helpers: an age check against the boot-relative clock, and an uppercase MD5 hex
 * digest of the device's ANDROID_ID.
 */
package ads.mediation;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import app.task.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core.Logger2;

public final class AdsUtils {

    public static final Logger2 log = new Logger2("AdsUtils");

    public static boolean isRecent(long timestamp) {
        // The timestamp must come from elapsedRealtime. Returns true when it is under 14,400,000
        // ms (4 h) old, and also for future values, which give a negative gap.
        return SystemClock.elapsedRealtime() - timestamp < 4 * 3600 * 1000L;
    }

    public static String getHashedAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        log.debug(LogUtil.concat("android_id:", androidId));
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArray = messageDigest.digest(androidId.getBytes());
            StringBuilder md5 = new StringBuilder();
            for (byte b : byteArray) {
                // OR-ing with 0x100 forces three hex digits so the substring keeps two: byte 0x0A
                // gives 10a, then 0a, so the 16 bytes become 32 characters.
                md5.append(Integer.toHexString(0x100 | (b & 0xFF)).substring(1, 3));
            }
            return md5.toString().toUpperCase();
        } catch (NoSuchAlgorithmException exception) {
            log.error(null, exception);
            return null;
        }
    }
}
