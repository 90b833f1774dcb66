/*
 * Serves two unrelated callbacks through four untyped fields whose meaning depends on the
 * constructor used. Built with an AppPackageListener, it receives the outcome of an APK scan for a
 * package, writes into a shared one-element boolean array whether a delete notification was
 * scheduled, and posts a DispatchTask to the listener's main handler. Built with an AdMob app open
 * ad, it forwards each paid event to AdmobIlrdReporter with the ad's unit id and response info.
 */
package app.patterns;

import android.content.Context;

import ads.AdFormat;
import app.backup.model.ItemDetails;
import app.core.Logger2;
import app.briroria.DispatchTask;
import app.task.LogUtil;

import adapter.admob.AdmobAppOpenAdProvider;
import adapter.admob.AdmobIlrdReporter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class ApkCallback implements
        AppPackageListener.ScanRequest.ScanCallback,
        OnPaidEventListener {

    /**
     * Fields are Object so both constructors can share them. Each method casts them back to the
     * types its own constructor stored, so onApkFound on an ad-built instance, or onPaidEvent on a
     * scan-built one, throws ClassCastException.
     */
    public final Object owner;
    public final String packageName;
    public final Object flagHolder;
    public final Object context;

    public ApkCallback(AppPackageListener owner, String packageName, boolean[] flagHolder, Context context) {
        this.owner = owner;
        this.packageName = packageName;
        this.flagHolder = flagHolder;
        this.context = context;
    }

    /**
     * Ad case: owner holds the app open ad provider, flagHolder holds the AppOpenAd, packageName holds the ad unit
     * id, and context holds the package name.
     */
    public ApkCallback(AdmobAppOpenAdProvider data, AppOpenAd appOpenAd, String adUnitId, String packageName) {
        this.owner = data;
        this.flagHolder = appOpenAd;
        this.packageName = adUnitId;
        this.context = packageName;
    }

    @Override
    public void onApkFound(final ItemDetails item) {
        AppPackageListener listener = (AppPackageListener) this.owner;
        boolean[] flagHolder = (boolean[]) this.flagHolder;
        Context context = (Context) this.context;
        final Logger2 logger = AppPackageListener.LOG;

        if (item == null) {
            LogUtil.appendAndLog(new StringBuilder("Do not find apk, not show delete dialog, packageName: "),
                    this.packageName, logger);
            // The array is the caller's result slot: onAppInstalled and onAppUpdated return its
            // first element, so false here means no delete notification was scheduled.
            flagHolder[0] = false;
            return;
        }
        logger.debug("Show DeleteApk notification");
        listener.mainHandler.post(new DispatchTask(
                1,
                context,
                item
        ));
        // Set only after posting, so true means a DispatchTask with id 1 and the found item is
        // queued on the main looper.
        flagHolder[0] = true;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdmobAppOpenAdProvider owner = (AdmobAppOpenAdProvider) this.owner;
        AppOpenAd flagHolder = (AppOpenAd) this.flagHolder;

        AdmobIlrdReporter.reportPaidEvent(
                owner.context,
                AdFormat.AppOpen,
                flagHolder.getAdUnitId(),
                flagHolder.getResponseInfo(),
                adValue,
                this.packageName,
                (String) this.context,
                owner.adConfig
        );
    }
}
