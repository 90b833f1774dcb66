/*
 * Immutable pair of a LicenseRequestBuilder.TaskInfo and a LicenseCallback, both required non-null
 * and fixed once the constructor sets them.
 */
package app.bundle;

import license.LicenseRequestBuilder;
import license.LicenseCallback;

import androidx.annotation.NonNull;

public final class ConfigPair {
    public final LicenseRequestBuilder.TaskInfo taskInfo;
    public final LicenseCallback settings;
    public ConfigPair(@NonNull LicenseRequestBuilder.TaskInfo taskInfo, @NonNull LicenseCallback settings) {
        this.taskInfo = taskInfo;
        this.settings = settings;
    }
}
