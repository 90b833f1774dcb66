/*
 * Starts an InMobi interstitial load. It builds an InMobiConfig from the ad configuration's
 * context, the literal "c_admob" and the mediation extras, applies its extras to the holder's
 * interstitial, and then calls load on it.
 */
package ads.inmobi;

import adapter.AdLoaderHelper;
import adapter.InMobiConfig;
import adapter.InMobiConfigFactory;

import com.google.ads.mediation.inmobi.nvJULBLc_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import holder.AdHolder;

import renderers.InterstitialRendererBase;

/**
 * InMobi interstitial ad that loads with the mediation extras.
 */
public final class InMobiInterstitialRenderer extends InterstitialRendererBase
{
    /**
     * Passes all four arguments unchanged to InterstitialRendererBase, which supplies the
     * adConfiguration that loadAd reads.
     */
    public InMobiInterstitialRenderer(MediationInterstitialAdConfiguration c, MediationAdLoadCallback l, nvJULBLc_2 f, AdLoaderHelper h) {
        super(c, l, f, h);
    }

    @Override
    public final void loadAd(AdHolder ad)
    {
        // ad.interstitial is cast to InMobiInterstitial at each of the three calls below, so the
        // holder must carry an InMobiInterstitial or loadAd throws ClassCastException.
        InMobiConfig config = InMobiConfigFactory.createConfig(
                adConfiguration.getContext(),
                "c_admob",
                adConfiguration.getMediationExtras());

        ((InMobiInterstitial) ad.interstitial).setExtras(config.extras);
        ((InMobiInterstitial) ad.interstitial).setKeywords("");
        ((InMobiInterstitial) ad.interstitial).load();
    }
}
