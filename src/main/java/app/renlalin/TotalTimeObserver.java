/*
 * Reacts to a new Integer value for a RecentAppLaunchFragment. It writes the formatted label, puts
 * the screen back into its loading state with an empty list, and asks the host's presenter to load
 * data again.
 */
package app.renlalin;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.signature.SignatureKey;
import app.usage.stats.ItemFilter;
import mvp.ChartHost;
import mvp.ChartViewModel;
import app.renlalin.model.MainPresenterContract;

import java.util.ArrayList;

public final class TotalTimeObserver implements Observer {
    public final RecentAppLaunchFragment fragment;
    public final TextView totalText;


    public TotalTimeObserver(RecentAppLaunchFragment fragment, TextView totalText) {
        this.fragment = fragment;
        this.totalText = totalText;
    }


    @Override
    public final void onChanged(Object data) {
        Integer value = (Integer)data;

        TextView totalText = this.totalText;
        RecentAppLaunchFragment fragment = this.fragment;
        Context context = fragment.rootView.getContext();
        String formatted_duration = ItemFilter.getDurationLabel(value, context);

        totalText.setText(formatted_duration);
        // 0 and 8 are View.VISIBLE and View.GONE: the loading view shows and the empty view hides
        // until the reload answers, and the empty list clears stale rows first.
        fragment.loadingView.setVisibility(0);
        fragment.emptyView.setVisibility(8);

        ArrayList<SignatureKey> emptyList = new ArrayList<>();
        fragment.adapter.submitList(emptyList);

        FragmentActivity activity = fragment.getActivity();
        // A null or non-ChartHost activity stops here after the reset, so the loading view stays
        // shown.
        if (!(activity instanceof ChartHost)) return;

        ChartViewModel viewModel = ((ChartHost)activity).presenterDelegate;

        if (viewModel.getPresenter() instanceof MainPresenterContract) {
            ((MainPresenterContract) viewModel.getPresenter()).loadData();
        }
    }
}
