// Stands in for Firebase Remote Config's on-disk config file (ConfigStorageClient), called here
// under the app's app.frc names; Firebase Remote Config is not served. The values live in memory,
// so there is no file until a context and file name are given.
package app.frc.internal;

import android.content.Context;

public final class ConfigStorage {
    public Context context;
    public String fileName;
}
