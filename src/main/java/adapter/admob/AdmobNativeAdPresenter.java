/*
 * Renders a loaded AdMob native ad into a caller-supplied container using the resource ids of a
 * NativeAdLayout. showAdInternal first checks the show policy and that an ad is loaded. It then
 * stores the placement and request ids on the load listener so later click, close and impression
 * events carry them, attaches a paid-event listener, builds a NativeAdView and swaps it into the
 * container. destroyNativeAd releases the ad and removes this presenter from the shared event
 * listener list.
 */
package adapter.admob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdFormat;
import app.core.Logger2;
import ads.mediation.NativeAdLayout;

public final class AdmobNativeAdPresenter
        extends AdManager.BaseNativeAdPresenter<NativeAd, Void, NativeAdProvider.LoadListener> {

    public static final Logger2 LOG = new Logger2("AdmobNativeAdPresenter");

    /**
     * Dispatcher passed in by the caller; it goes to each NativeAdPaidEventListener for revenue
     * reporting.
     */
    public final AdEventDispatcher adListener2;
    public final AdManager adManager;

    public AdmobNativeAdPresenter(AdEventDispatcher adListener) {
        adListener2 = adListener;

        adManager = AdManager.getInstance();
    }

    @Override
    public void showAdInternal(@NonNull ViewGroup container, @NonNull NativeAdLayout layout,
                         @NonNull String placementId, AdManager.NativeAdShowCallback callback) {
        if (!adManager.adConfigProvider.shouldShowAd(AdFormat.Native, placementId)) {
            LOG.debug("Skip showAd, should not show");
            // The callback is optional; when one is given, both refusal paths report through
            // onAdLoadFailed.
            if (callback != null) {
                callback.onAdLoadFailed();
            }
            return;
        }

        NativeAd presentingNativeAd = nativeAd;
        if (presentingNativeAd == null) {
            LOG.error("Native Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdLoadFailed();
            }
            return;
        }

        NativeAdProvider.LoadListener loadListener = adListener;
        loadListener.placementId = placementId;
        loadListener.requestId = requestId;

        presentingNativeAd.setOnPaidEventListener(
                new NativeAdPaidEventListener(this, container, presentingNativeAd, placementId, requestId));

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        NativeAdView adView = new NativeAdView(container.getContext());

        // With a non-null root, inflate attaches the layout to adView and returns adView itself,
        // so the lookups below search the ad view's tree.
        View contentView = inflater.inflate(layout.layoutId, adView);
        ViewGroup mediaContainer = contentView.findViewById(layout.mediaViewId);
        // The media slot is optional: a layout without a view at mediaViewId gets no MediaView.
        if (mediaContainer != null) {
            MediaView mediaView = new MediaView(container.getContext());
            mediaContainer.addView(mediaView);
            adView.setMediaView(mediaView);
        }

        NativeAd.Image icon = presentingNativeAd.getIcon();
        if (icon != null) {
            ImageView iconView = contentView.findViewById(layout.iconId);
            if (iconView != null) {
                iconView.setImageDrawable(icon.getDrawable());
                adView.setIconView(iconView);
            }
        }

        // Title, body and call-to-action views are required; a null from findViewById here would
        // throw.
        TextView titleView = contentView.findViewById(layout.titleId);
        titleView.setText(presentingNativeAd.getHeadline());
        adView.setHeadlineView(titleView);

        TextView bodyView = contentView.findViewById(layout.bodyId);
        bodyView.setText(presentingNativeAd.getBody());
        adView.setBodyView(bodyView);

        Button actionButton = contentView.findViewById(layout.callToActionId);
        actionButton.setText(presentingNativeAd.getCallToAction());
        adView.setCallToActionView(actionButton);

        // Set NativeAd
        adView.setNativeAd(presentingNativeAd);

        container.removeAllViews();
        ViewGroup.LayoutParams oldLayoutParams = container.getLayoutParams();
        // The ad view copies the container's own width and height, for example MATCH_PARENT by
        // WRAP_CONTENT, so the container must already have layout params.
        container.addView(adView, new ViewGroup.LayoutParams(oldLayoutParams.width, oldLayoutParams.height));

        if (callback != null) {
            callback.onAdShowed();
        }
    }

    @Override
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        AdManager.getInstance().adEventListener.eventListeners.remove(this);
    }
}
