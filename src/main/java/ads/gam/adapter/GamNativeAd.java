/*
 * Adapts a loaded NativeAd into the mediation layer's unified native ad mapper and binds it to the
 * views the host app rendered. The configuration supplies the Context for a new NativeAdView;
 * nativeAd and adChoicesView are public fields set outside this class and must be assigned before
 * trackViews runs. trackViews looks up each asset view by a string ID, registers the ones found on
 * the NativeAdView, wraps the container's first child in it and finally binds nativeAd.
 * NativeImage carries an image's drawable, URI and scale over to the older image type.
 */
package ads.gam.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;

public final class GamNativeAd extends UnifiedNativeAdMapper {
    public AdChoicesView adChoicesView;
    public com.google.android.gms.ads.mediation.MediationNativeAdCallback adCallback;
    public final MediationNativeAdConfiguration configuration;
    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;
    public NativeAd nativeAd;

    /**
     * Reads drawable, URI and scale once in the constructor and returns those stored values from
     * the getters.
     */
    public static final class NativeImage extends com.google.android.gms.ads.formats.NativeAd.Image {
        public final Drawable drawable;
        public final double scale;
        public final Uri uri;

        @Override
        @NonNull
        public final Drawable getDrawable() {
            return this.drawable;
        }

        @Override
        public final double getScale() {
            return this.scale;
        }

        @Override
        @NonNull
        public final Uri getUri() {
            return this.uri;
        }

        public NativeImage(NativeAd.Image image) {
            this.drawable = image.getDrawable();
            this.uri = image.getUri();
            this.scale = image.getScale();
        }
    }

    public GamNativeAd(
            @NonNull MediationNativeAdConfiguration configuration,
            @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    /**
     * The first map takes priority: an ID present in both returns the assetViews entry. Because
     * containsKey is used, an ID mapped to null in the first map returns null without checking the
     * second; an ID in neither map also returns null.
     */
    @Nullable
    public static View findView(@NonNull String id, @NonNull Map<String, View> assetViews, @NonNull Map<String, View> mediaAssetViews) {
        if (assetViews.containsKey(id)) {
            return assetViews.get(id);
        }
        if (mediaAssetViews.containsKey(id)) {
            return mediaAssetViews.get(id);
        }
        return null;
    }

    @Override
    public final void trackViews(@NonNull View containerView, @NonNull Map<String, View> clickableAssetViews, @NonNull Map<String, View> nonClickableAssetViews) {
        // The cast throws ClassCastException if containerView is not a ViewGroup; a container
        // without children stops here before any NativeAdView is created.
        ViewGroup container = (ViewGroup) containerView;
        if (container.getChildCount() <= 0) {
            Log.e("$GamNativeAd", "containerView child count = 0, cancel trackViews");
            return;
        }
        NativeAdView nativeAdView = new NativeAdView(this.configuration.getContext());
        // Each ID is searched in the clickable views, then the non-clickable ones; an ID missing
        // from both leaves that role unset. For example "3004" becomes the body view and "3003"
        // the icon view.
        View bodyView = findView("3004", clickableAssetViews, nonClickableAssetViews);
        if (bodyView != null) {
            nativeAdView.setBodyView(bodyView);
        }
        View iconView = findView("3003", clickableAssetViews, nonClickableAssetViews);
        if (iconView != null) {
            nativeAdView.setIconView(iconView);
        }
        View callToActionView = findView("3002", clickableAssetViews, nonClickableAssetViews);
        if (callToActionView != null) {
            nativeAdView.setCallToActionView(callToActionView);
        }
        View headlineView = findView("3001", clickableAssetViews, nonClickableAssetViews);
        if (headlineView != null) {
            nativeAdView.setHeadlineView(headlineView);
        }
        View imageView = findView("3008", clickableAssetViews, nonClickableAssetViews);
        if (imageView != null) {
            nativeAdView.setImageView(imageView);
        }
        // Only a MediaView qualifies; any other view under "3010" is ignored. Its content is taken
        // from nativeAd, which must be non-null here.
        View mediaView = findView("3010", clickableAssetViews, nonClickableAssetViews);
        if (mediaView instanceof MediaView) {
            MediaView mediaAdView = (MediaView) mediaView;
            mediaAdView.setMediaContent(this.nativeAd.getMediaContent());
            nativeAdView.setMediaView(mediaAdView);
        }
        // The AdChoices view comes from the field rather than the maps and is set only when it has
        // been assigned.
        AdChoicesView adChoicesView2 = this.adChoicesView;
        if (adChoicesView2 != null) {
            nativeAdView.setAdChoicesView(adChoicesView2);
        }
        View advertiserView = findView("3005", clickableAssetViews, nonClickableAssetViews);
        if (advertiserView != null) {
            nativeAdView.setAdvertiserView(advertiserView);
        }
        View starRatingView = findView("3009", clickableAssetViews, nonClickableAssetViews);
        if (starRatingView != null) {
            nativeAdView.setStarRatingView(starRatingView);
        }
        View priceView = findView("3007", clickableAssetViews, nonClickableAssetViews);
        if (priceView != null) {
            nativeAdView.setPriceView(priceView);
        }
        View storeView = findView("3006", clickableAssetViews, nonClickableAssetViews);
        if (storeView != null) {
            nativeAdView.setStoreView(storeView);
        }
        // Wrap the container's first child in the NativeAdView
        View rawContainerView = container.getChildAt(0);
        // removeAllViews detaches every child so the first one can be re-added under nativeAdView,
        // since a view cannot have two parents; any further children are dropped from the
        // container.
        container.removeAllViews();
        nativeAdView.addView(rawContainerView);
        container.addView(nativeAdView);
        // The ad is bound once its asset views are set, so they are registered for clicks and
        // impressions.
        nativeAdView.setNativeAd(this.nativeAd);
    }
}
