/*
 * Starts an InMobi banner load. It builds an InMobiConfig from the ad configuration's context, the
 * literal "c_admob" and the mediation extras, puts that config's extras on the wrapped
 * InMobiBanner, and then calls load on the banner.
 */
package ads.inmobi;

import adapter.AdLoaderHelper;
import adapter.BannerAdWrapper;
import adapter.InMobiConfig;
import adapter.InMobiConfigFactory;

import com.google.ads.mediation.inmobi.nvJULBLc_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import renderers.BannerRendererBase;

/**
 * InMobi banner ad that loads with the mediation extras.
 */
public final class InMobiBannerRenderer extends BannerRendererBase
{
    /**
     * Passes all four arguments unchanged to BannerRendererBase, which supplies the
     * adConfiguration that loadAd reads.
     */
    public InMobiBannerRenderer(MediationBannerAdConfiguration c, MediationAdLoadCallback l, nvJULBLc_2 f, AdLoaderHelper h) {
        super(c, l, f, h);
    }

    @Override
    public final void loadAd(BannerAdWrapper banner)
    {
        // A new config is built on every loadAd call, so each load uses the mediation extras
        // current at that moment.
        InMobiConfig config = InMobiConfigFactory.createConfig(
                adConfiguration.getContext(),
                "c_admob",
                adConfiguration.getMediationExtras());

        InMobiBanner view = banner.banner;
        view.setExtras(config.extras);
        view.setKeywords("");
        view.load();
    }
}
