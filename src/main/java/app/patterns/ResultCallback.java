/*
 * Bundles four untyped values so that one class can serve three unrelated callbacks. Each callback
 * method casts the fields to the types it expects, so an instance only works for the callback
 * whose field layout it was built with. The scan callback reports through a shared boolean array
 * whether a dialog was posted. The consent failure callback cancels pending handler work and runs
 * an error runnable unless a timeout already handled it.
 */
package app.patterns;

import android.content.Context;
import android.os.Handler;

import com.applovin.impl.a0;
import com.applovin.impl.cc;
import com.applovin.impl.dc;
import com.applovin.impl.kb;
import com.applovin.impl.sdk.j;
import com.applovin.impl.x;
import com.applovin.impl.z;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import ads.util.UmpConsentManager;
import app.backup.model.ItemDetails;
import app.core.Logger2;

public final class ResultCallback implements
        AppPackageListener.ScanRequest.ScanCallback, ConsentInformation.OnConsentInfoUpdateFailureListener, dc.a
{

    /**
     * Their meaning depends on the callback: for example, a listener, package name, result array
     * and Context for onApkFound, or a Handler, ConsentInformation, timeout state and Runnable for
     * consent failures.
     */
    public final Object target;
    public final Object name;
    public final Object flags;
    public final Object context;


    public ResultCallback(Object target, Object name, Object flags, Object context) {
        this.target = target;
        this.name = name;
        this.flags = flags;
        this.context = context;
    }

    @Override
    public void a(kb targetSdkLevel, cc targetFileSize)
    {
        // Casts the four fields and passes them, with both arguments, to x.nvJULBLc.
        x this_ = (x)this.target;
        j adIdentifier = (j)this.name;
        z isCancelled = (z)this.flags;
        a0 adWebView = (a0)this.context;
        x.nvJULBLc(this_, adIdentifier, isCancelled, adWebView, targetSdkLevel, targetFileSize);
    }

    @Override
    public void onApkFound(ItemDetails info) {
        AppPackageListener loggerIns = (AppPackageListener) target;
        String pkg = (String) name;
        // Must hold at least one element; element 0 is the result the caller reads back.
        boolean[] givenCallDeleted = (boolean[]) flags;
        Context context = (Context) this.context;

        // A null result means the scan found no apk for pkg.
        if (info == null) {
            AppPackageListener.LOG.debug("Do not find apk, not show delete dialog, packageName: " + pkg);

            // Set to false, no dialog is shown for the given pkg.
            givenCallDeleted[0] = false;
        } else {
            // Posted to the listener's main handler, so the work runs later on that handler's
            // thread, after the flag below is already set.
            loggerIns.mainHandler.post(new androidx.profileinstaller.PmWuSOdO_2(4, context, info));

            // Set to true, the dialog has been posted.
            givenCallDeleted[0] = true;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Handler handler = (Handler) target;
        ConsentInformation ci = (ConsentInformation) name;
        UmpConsentManager.TimeoutState timeoutState = (UmpConsentManager.TimeoutState) flags;
        Runnable runnable = (Runnable) context;
        boolean enableTestMode = UmpConsentManager.debugGeographyEnabled;
        // Remove the pending messages in case of timeout occurred but the onFailure is invoked after some time
        handler.removeCallbacksAndMessages(null);

        Logger2 logger = UmpConsentManager.logger;
        logger.error("Failed to requestConsentInfoUpdate, errorCode: " +
                formError.getErrorCode() +
                ", errorMsg: " +
                formError.getMessage() +
                ", " +
                UmpConsentManager.describeConsentInfo(ci), null);
        // If timeout, don't call the onError callback again
        if (!timeoutState.timedOut) {
            // A null runnable means there is no error callback to notify.
            if (runnable != null) {
                runnable.run();
            }
        } else {
            logger.debug("Already timeout, don't call onError callback");
        }
    }
}
