/*
 * Shows one native ad inside a flat card, with a placeholder area that is hidden up front for
 * users with pro access. The constructor inflates and attaches the layout. setup creates the ad
 * presenter, loadAd swaps the placeholder for the ad container and asks the presenter to fill it,
 * and release destroys the presenter. setup has to run before loadAd, because the presenter field
 * is assigned only there.
 */
package app.cards;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.CallbackDispatcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.Logger2;

import app.license.LicenseManager2;

import app.network.NetworkUtils;

import com.velvotra.core.AdManager;

import store.model.TextItem;

import fileexplorer.filemanager.ds.R;

public final class AdCardView extends BaseCardView<TextItem> {
    public static final Logger2 log = Logger2.forClass(AdCardView.class);

    /**
     * Null until setup runs, which is why release checks it before destroying.
     */
    public AdManager.NativeAdPresenter banner;

    public final ViewGroup adContainer;
    public final ViewGroup nativeAdPlaceholder;
    public final View removeAdsView;

    public AdCardView(final Context context) {
        super(context, null, 0);

        // Inflated without a parent, then attached at the end of the constructor with full width
        // and wrapped height.
        View view = inflate(getContext(), R.layout.view_task_result_ads_card_view, null);
        setCardElevation(0);
        setRadius(0);

        adContainer = view.findViewById(R.id.ll_ad_container);
        nativeAdPlaceholder = view.findViewById(R.id.rl_native_ad_placeholder_1);
        nativeAdPlaceholder.setVisibility(LicenseManager2.getInstance(getContext()).hasProAccess() ? GONE : VISIBLE);

        removeAdsView = view.findViewById(R.id.remove_ads_view);
        removeAdsView.setOnClickListener(new ActionClickListener3(this , 9));
        // The remove-ads view gets a click listener but starts hidden, and nothing in this class
        // makes it visible.
        removeAdsView.setVisibility(GONE);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(view , layoutParams);
    }

    @Override
    public void setup() {
        banner = AdManager.getInstance().createNativeAdPresenter(new CallbackDispatcher(this , 4));
    }

    @Override
    public void release() {
        if (banner != null) {
            banner.destroy();
        }
    }

    public void loadAd(final String adUnitId) {
        nativeAdPlaceholder.setVisibility(GONE);
        adContainer.setVisibility(VISIBLE);
        banner.showAd(adContainer, NetworkUtils.createNativeAdLayout(), adUnitId, new AdManager.NativeAdShowCallback() {
            @Override
            public void onAdLoadFailed() {
                log.error("==> onAdFailedToShow", null);
                // Hides the whole card, not just the ad container, so a failed load leaves no
                // empty space in the list.
                setVisibility(GONE);
            }
        });
    }

}
