package com.google.android.gms.ads.mediation;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads mapper through which a mediation adapter hands over a native
 * ad; the adapter registers its views in trackViews.
 */
public abstract class UnifiedNativeAdMapper {
    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }

    public void untrackView(View view) {
    }
}
