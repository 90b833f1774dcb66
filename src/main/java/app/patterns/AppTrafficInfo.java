/*
 * Two-method contract for a storage walk: a cancel query and a per-APK callback taking a
 * TimedName.
 */
package app.patterns;

import app.backup.model.TimedName;

/**
 * Receives the APK files that a storage walk finds; the walk stops once it is cancelled.
 */
public interface AppTrafficInfo {
    boolean isCancelled();

    void onApkFound(TimedName apk);
}
