/*
 * Both kinds of code go through one hash: the salt text followed by the code, encoded as UTF-8,
 * digested with SHA-256 and written as 64 lowercase hex characters. The setters store that hash
 * through AppLockPrefs, and the checks recompute it for the entered code and compare the strings.
 */
package app.lock;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import applock.prefs.AppLockPrefs;

/**
 * Stores the lock codes as salted SHA-256 hashes in the "app_lock" preferences and checks entered
 * codes against them. Setting a code also makes its kind the lock type: 1 pattern, 2 PIN.
 */
public final class PasswordStore {

    /**
     * Salt of the code hashes, and the key the security answer is encrypted with.
     */
    public static final String saltValue = "applock.code.salt";

    public static void setPatternLock(Context context, String pattern) {
        AppLockPrefs prefs = AppLockPrefs.getInstance(context);
        prefs.setPatternCodeHash(hash(pattern));
        prefs.setLockType(1);
    }

    public static void setPinLock(Context context, String pin) {
        AppLockPrefs prefs = AppLockPrefs.getInstance(context);
        prefs.setPinCodeHash(hash(pin));
        prefs.setLockType(2);
    }

    /**
     * Checks a drawn pattern against the stored hash; no stored hash accepts nothing.
     */
    public static boolean isPasswordValid(String pattern, String storedHash) {
        // Both nulls are tested before hashing, so a null entry is rejected rather than hashed as
        // if it were the word null.
        return storedHash != null && pattern != null && storedHash.equals(hash(pattern));
    }

    /**
     * Checks an entered PIN against the stored hash; no stored hash accepts nothing.
     */
    public static boolean isPasswordMatch(String pin, String storedHash) {
        return isPasswordValid(pin, storedHash);
    }

    private static String hash(String code) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((saltValue + code).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes its high nibble and then its low nibble as lowercase hex
                // digits. The mask after the shift drops the sign bits, so a byte 0xA5 gives "a5"
                // and not a negative digit.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must be supported on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
