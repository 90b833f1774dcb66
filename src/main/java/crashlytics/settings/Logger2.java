/*
 * Single-method logging callback taking a level and two strings.
 */
package crashlytics.settings;

public interface Logger2 {
    void log(int i, String str, String str2);
}
