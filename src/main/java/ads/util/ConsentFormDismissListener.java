/*
 * Handles dismissal of a consent form shown from a privacy screen: it logs whether the form failed
 * or closed normally, then reads the platform's current consent status and caches its mapped name
 * in preferences, whether or not an error occurred.
 */
package ads.util;

import util.ConsentStatusMapper;
import android.app.Activity;

import clean.lib.main.ui.activity.PrivacyActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.core.Logger2;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public ConsentFormDismissListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Logger2 logger = UmpConsentManager.logger;
        if (formError != null) {
            logger.error("Failed to show ump form, error: " + formError.getMessage() + ", code: " + formError.getErrorCode(), null);
        } else {
            logger.debug("Show ump form successfully");
        }
        int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        // Maps platform status codes to the internal scale: 1 becomes 2 (not required), 2 becomes
        // 3 (required), 3 becomes 4 (obtained), and anything else becomes 1 (unknown).
        String statusName = ConsentStatusMapper.consentStatusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
        logger.debug("Cache last consent status in showUmpFormAgain:" + statusName);
        ConsentStatusStore.saveConsentStatus(activity, statusName);
    }
}
