/*
 * Starts an InMobi native ad load. It builds an InMobiConfig from the ad configuration's context,
 * the literal "c_admob" and the mediation extras, puts its extras on the wrapper's InMobiNative,
 * and then calls load on it.
 */
package ads.inmobi;

import adapter.AdLoaderHelper;
import adapter.InMobiConfig;
import adapter.InMobiConfigFactory;
import adapter.NativeAdWrapper;

import com.google.ads.mediation.inmobi.nvJULBLc_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import renderers.NativeRendererBase;

/**
 * InMobi native ad that loads with the mediation extras.
 */
public final class InMobiNativeRenderer extends NativeRendererBase
{
    /**
     * Passes all four arguments unchanged to NativeRendererBase, which supplies the
     * adConfiguration that loadAd reads.
     */
    public InMobiNativeRenderer(MediationNativeAdConfiguration c, MediationAdLoadCallback l, nvJULBLc_2 f, AdLoaderHelper h) {
        super(c, l, f, h);
    }

    @Override
    public final void loadAd(NativeAdWrapper ad)
    {
        InMobiConfig config = InMobiConfigFactory.createConfig(
                adConfiguration.getContext(),
                "c_admob",
                adConfiguration.getMediationExtras());

        // nativeAd is used without a null check, so the wrapper must already hold its InMobiNative
        // before loadAd runs.
        InMobiNative nativeAd = ad.nativeAd;

        nativeAd.setExtras(config.extras);
        nativeAd.setKeywords("");
        nativeAd.load();
    }
}
