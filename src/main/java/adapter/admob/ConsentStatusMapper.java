/*
 * Sends each paid event of one AdMob banner to AdmobIlrdReporter, along with the controller's
 * context and dispatcher. The banner's ad unit id and response info are read from the AdView at
 * the moment of the event.
 */
package adapter.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.AdFormat;

/** Reports the revenue of one AdMob banner's paid events, under the banner's scene. */
public final class ConsentStatusMapper implements OnPaidEventListener {
    public final DialogController controller;
    public final AdView adView;
    public final String scene;

    public ConsentStatusMapper(DialogController controller, AdView adView, String scene) {
        this.controller = controller;
        this.adView = adView;
        this.scene = scene;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        // The scene goes in twice, once as scene and once as impression id, just as
        // ButtonClickListener reports the same banner.
        AdmobIlrdReporter.reportPaidEvent(controller.context, AdFormat.Banner, adView.getAdUnitId(), adView.getResponseInfo(),
                value, scene, scene, controller.adConfig);
    }
}
