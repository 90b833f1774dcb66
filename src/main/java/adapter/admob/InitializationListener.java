/*
 * Completion callback for Mobile Ads SDK initialization. It first sets the adapter's initialized
 * flag, then passes the adapter's muted value to MobileAds, and only then calls initMediation.
 */
package adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ads.mediation.BackgroundTask;

/**
 * Told when the Mobile Ads SDK has initialized: marks the adapter initialized, applies the mute
 * state it kept meanwhile, then lets the ad manager start loading.
 */
public final class InitializationListener implements OnInitializationCompleteListener {
    public final AdmobAdapter adapter;
    public final BackgroundTask initCallback;

    public InitializationListener(AdmobAdapter adapter, BackgroundTask initCallback) {
        this.adapter = adapter;
        this.initCallback = initCallback;
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus status) {
        // The per-adapter status is not looked at; completion alone counts as initialized.
        AdmobAdapter.LOG.info("==> onInitializationComplete");
        adapter.initialized = true;
        MobileAds.setAppMuted(adapter.muted);
        // This call comes last, so anything it starts sees initialized as true and the SDK already
        // muted or unmuted.
        initCallback.initMediation();
    }
}
