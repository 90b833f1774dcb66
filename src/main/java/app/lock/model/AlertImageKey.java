/*
 * Holds a package name plus the label, lock and selection state that the lists show. Identity
 * rests on the package name alone, so sets and list searches treat keys for the same package as
 * one even when their label or flags differ. Sorting uses the label that refresh loads.
 */
package app.lock.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * One app in the lock lists, keyed by its package name: equal keys are the same app, whatever
 * label or state they carry. It also serves as the model that icon loads are keyed by.
 */
public final class AlertImageKey implements Comparable<AlertImageKey> {

    /**
     * Final because equals and hashCode read it; a key held in a hash set must keep its package.
     */
    public final String packageName;
    public String appName;
    public boolean locked;
    public boolean selected;

    public AlertImageKey(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Reads the app's label from the package manager. An app that is gone keeps its package name
     * as label, so it still sorts and shows.
     */
    public void refresh(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            appName = String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            appName = packageName;
        }
    }

    /**
     * Orders by label, case-insensitively; keys whose label is not loaded sort by package name.
     */
    @Override
    public int compareTo(AlertImageKey other) {
        String name = appName != null ? appName : packageName;
        String otherName = other.appName != null ? other.appName : other.packageName;
        // Example: labels mail and Maps are compared letter by letter ignoring case, and i comes
        // before p, so mail sorts first. Two packages with the same label compare as 0 even though
        // equals tells them apart.
        return String.CASE_INSENSITIVE_ORDER.compare(name, otherName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlertImageKey && packageName.equals(((AlertImageKey) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
