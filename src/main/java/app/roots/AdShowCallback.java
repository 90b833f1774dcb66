/*
 * Once the native ad reports it was shown, makes the ad row visible and removes its placeholder
 * from layout.
 */
package app.roots;

import android.view.View;

public final class AdShowCallback
        implements com.velvotra.core.AdManager.NativeAdShowCallback {

    public final HomeAdapter.AdViewHolder holder;

    public AdShowCallback(HomeAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdShowed() {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.adPlaceholder.setVisibility(View.GONE);
    }
}
