/*
 * Holds a banner ad view so the mediation layer can fetch it through getView, which returns the
 * adView field as is. The constructor keeps only the load callback and ignores the configuration,
 * so adView and adCallback stay null until assigned from outside this class, and getView must not
 * be relied on before then.
 */
package ads.gam.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class GamBannerAd implements MediationBannerAd {
    
    public MediationBannerAdCallback adCallback;
    public AdView adView;
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;

    public GamBannerAd(@NonNull MediationBannerAdConfiguration configuration,
                @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        this.loadCallback = loadCallback;
    }

    @NonNull
    @Override
    public final View getView() {
        return adView;
    }
}
