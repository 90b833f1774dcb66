// Stands in for Firebase Performance's Android app info record (firebase-perf, not served).
package perf;

import android.os.Build;

public final class AndroidApplicationInfo {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String packageName;
        public String sdkVersion;
        public String versionName;

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /** Records the platform's SDK version. */
        public Builder applySdkVersion() {
            // Firebase Performance's record holds its own library version here, not the
            // platform's.
            this.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }
}
