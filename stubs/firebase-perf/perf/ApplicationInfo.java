// Stands in for Firebase Performance's application info record (firebase-perf, not served).
package perf;

/**
 * Keeps the app id and Android app info builder in plain fields; nothing is built or validated.
 */
public final class ApplicationInfo {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String appId;
        public AndroidApplicationInfo.Builder androidAppInfo;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAndroidAppInfo(AndroidApplicationInfo.Builder info) {
            this.androidAppInfo = info;
            return this;
        }
    }
}
