// Stands in for the Play Install Referrer library (com.android.installreferrer.api), which is not served.
// The system property installreferrer.referrer, when set, is the referrer the store answers.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * There is no Play Store on this host to ask for the referrer: a connection answers
 * FEATURE_NOT_SUPPORTED on the main thread, and asking for details fails, unless the system
 * property installreferrer.referrer gives a referrer: then a connection answers OK and the details
 * carry that referrer.
 */
public final class InstallReferrerClient {
    private static final String REFERRER_PROPERTY = "installreferrer.referrer";

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    private InstallReferrerClient() {
    }

    /**
     * The context is ignored; the Play library binds its service with it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        int response = System.getProperty(REFERRER_PROPERTY) == null
                ? InstallReferrerResponse.FEATURE_NOT_SUPPORTED : InstallReferrerResponse.OK;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(response));
    }

    /**
     * Does nothing here; the Play library unbinds its service.
     */
    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        String referrer = System.getProperty(REFERRER_PROPERTY);
        // Details come whenever the property is set, whether or not startConnection ran; the Play
        // library checks the connection instead.
        if (referrer == null) {
            throw new RemoteException("Service not connected. Please start a connection before using the service.");
        }
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return new ReferrerDetails(details);
    }
}
