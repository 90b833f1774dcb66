/*
 * Handles dismissal of the consent form shown by the load-and-show flow: on success it caches the
 * mapped consent status, on error it only logs, and in both cases it then runs the optional
 * callback so the caller can continue.
 */
package ads.util;

import util.ConsentStatusMapper;
import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.core.Logger2;

public final class ConsentFormDismissWithCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final Runnable callback;

    public ConsentFormDismissWithCallback(Activity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Logger2 logger = UmpConsentManager.logger;
        if (formError != null) {
            String errorMsg = "Failed to loadAndShowConsentFormIfRequired. Error: " + String.format("%s: %s", formError.getErrorCode(), formError.getMessage());
            logger.error(errorMsg, null);
        } else {
            logger.debug("LoadAndShowConsentFormIfRequired successfully");

            // Status is cached only after a clean dismissal; on error the stored value is left
            // unchanged. Example: platform code 3 maps to 4, obtained.
            int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
            String statusName = ConsentStatusMapper.consentStatusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
            logger.debug("Cache last consent status in loadAndShowConsentFormIfRequired:" + statusName);
            ConsentStatusStore.saveConsentStatus(activity, statusName);
        }
        // Runs after logging and caching, so preferences read inside the callback already hold the
        // new status.
        if (callback != null) {
            callback.run();
        }
    }
}
