/*
 * Replaces the fragment's launch list with each new list of SignatureKey records and shows three
 * counts: the summed version values, the summed variant values and their total. The list is
 * refilled before the sums are taken and before the fragment's current sort mode is applied again.
 */
package app.renlalin;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.signature.SignatureKey;

import java.util.List;

public final class TotalsObserver implements Observer<List<SignatureKey>> {
    public final RecentAppLaunchFragment owner;
    public final TextView totalView;
    public final TextView useView;
    public final TextView launchView;

    public TotalsObserver(RecentAppLaunchFragment owner, TextView totalsView, TextView useView, TextView launchView) {
        this.owner = owner;
        this.totalView = totalsView;
        this.useView = useView;
        this.launchView = launchView;
    }

    @Override
    public final void onChanged(List<SignatureKey> data) {
        final RecentAppLaunchFragment fragment = this.owner;
        fragment.launchList.clear();
        fragment.launchList.addAll(data);
        int simulation = 0, variant = 0;
        for (SignatureKey usageEvent : fragment.launchList) {
            // The sums are plain int additions over the list just copied in; an empty list shows 0
            // in all three views.
            simulation += usageEvent.version;
            variant += usageEvent.variant;
        }
        this.totalView.setText(String.valueOf(simulation+variant));
        this.useView.setText(String.valueOf(simulation));
        this.launchView.setText(String.valueOf(variant));
        fragment.applySortMode(fragment.sortMode);
    }
}
