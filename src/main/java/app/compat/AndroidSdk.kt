/*
 * Exposes the running Android API level as a nullable integer, computed once when SdkVersion is
 * initialized.
 */
package app.compat

import app.platform.Platform

public class AndroidSdk : Platform() {
  public object SdkVersion {
    // Build.VERSION.SDK_INT read reflectively; null when not running on Android
    @JvmField
    public val sdkVersion: Int? =
      runCatching {
          // Any reflection failure, a non-Int field value, or a value of zero or below all yield
          // null.
          Class.forName("android.os.Build\$VERSION")
            .getField("SDK_INT")
            .get(null)
            .let { value -> value as? Int }
        }
        .getOrNull()
        ?.takeIf { version -> version > 0 }
  }
}
