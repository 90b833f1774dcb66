// Stands in for the Play Install Referrer library (com.android.installreferrer.api), which is not served.
package com.android.installreferrer.api;

import android.os.Bundle;

/** The referrer the store service answered, read from its bundle. */
public final class ReferrerDetails {
    /**
     * Unlike the library, client-side timestamps and the instant-app flag get no getter here.
     */
    private final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getInstallReferrer() {
        return bundle.getString("install_referrer");
    }

    public long getReferrerClickTimestampServerSeconds() {
        return bundle.getLong("referrer_click_timestamp_server_seconds");
    }

    public long getInstallBeginTimestampServerSeconds() {
        return bundle.getLong("install_begin_timestamp_server_seconds");
    }

    public String getInstallVersion() {
        return bundle.getString("install_version");
    }
}
