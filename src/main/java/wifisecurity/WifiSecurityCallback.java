/*
 * Reports whether the user went on with the Wi-Fi security check.
 */
package wifisecurity;

/**
 * Told whether the user chose to go on with the Wi-Fi security flow (for example after a prompt
 * to grant what the check needs).
 */
public interface WifiSecurityCallback {
    void onResult(boolean processed);
}
