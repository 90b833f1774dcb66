/*
 * Success listener for a consent-info update started by requestUmp. It cancels the pending
 * timeout, logs and caches the refreshed consent status, then runs the completion callback only if
 * the shared TimeoutState has not been marked as timed out.
 */
package ads.util;

import util.ConsentStatusMapper;
import android.app.Activity;
import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.briroria.DispatchTask;
import app.core.Logger2;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Handler handler;
    public final ConsentInformation consentInformation;
    public final Activity activity;
    public final UmpConsentManager.TimeoutState timeoutState;
    public final Runnable onCompleteCallback;

    public ConsentInfoUpdateListener(Handler handler, ConsentInformation consentInformation,
                                     Activity activity, UmpConsentManager.TimeoutState timeoutState, DispatchTask onCompleteCallback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.timeoutState = timeoutState;
        this.onCompleteCallback = onCompleteCallback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Logger2 logger = UmpConsentManager.logger;
        // Clears every pending runnable on the timeout handler, so the 10-second timeout posted by
        // requestUmp cannot fire after success.
        handler.removeCallbacksAndMessages(null);
        logger.debug("RequestConsentInfoUpdate successfully, " + UmpConsentManager.describeConsentInfo(consentInformation));
        int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        // Same mapping as elsewhere: platform code 2 (required) gives 3, and unrecognized codes
        // give 1.
        int status = consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2;
        logger.debug("Cache last consent status in requestUmp: " + ConsentStatusMapper.consentStatusName(status));
        ConsentStatusStore.saveConsentStatus(activity, ConsentStatusMapper.consentStatusName(status));
        // 未超时才回调
        if (!timeoutState.timedOut) {
            // Null when requestUmp runs in the background after handleUmp has already completed,
            // so nothing is called a second time.
            if (onCompleteCallback != null) {
                onCompleteCallback.run();
            }
        } else {
            logger.debug("Already timeout, don't call onSuccess callback");
        }
    }
}
