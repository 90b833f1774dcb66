/*
 * Carries one locked app's package and disguise flag between the locked_app table and the screens,
 * with a label loaded from the package manager. resolveName loads the label only when it is
 * missing, and refresh reloads it every time. compareTo sorts by that label case-insensitively and
 * falls back to the package name.
 */
package app.lock.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * A row of the locked_app table: the package and whether it is disguise-locked, that is, shown
 * behind the fake force-stop dialog instead of the lock screen.
 */
public final class AppItem implements Comparable<AppItem> {

    public String packageName;
    public boolean selected;
    public String name;

    /**
     * Leaves every field unset; packageName must be filled before refresh or sorting, because both
     * read it.
     */
    public AppItem() {
    }

    public AppItem(String packageName, boolean selected) {
        this.packageName = packageName;
        this.selected = selected;
    }

    /**
     * Loads the app's label once; the package name stands in for an app that is gone.
     */
    public void resolveName(Context context) {
        if (name == null) {
            refresh(context);
        }
    }

    public void refresh(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            name = String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            name = packageName;
        }
    }

    @Override
    public int compareTo(AppItem other) {
        String label = name != null ? name : packageName;
        String otherLabel = other.name != null ? other.name : other.packageName;
        return String.CASE_INSENSITIVE_ORDER.compare(label, otherLabel);
    }
}
