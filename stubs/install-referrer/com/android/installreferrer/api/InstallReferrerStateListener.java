// Stands in for the Play Install Referrer library (com.android.installreferrer.api), which is not served.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
