/*
 * Responds to a change of the selected duration value by showing its label, switching the fragment
 * to its loading view, emptying the app list and asking the presenter to refresh. An empty list is
 * submitted before the refresh, so items from the previous duration are not shown while loading.
 * The refresh happens only when the fragment's activity is a ChartHost whose presenter is a
 * MainPresenterContract; otherwise no reload is requested.
 */
package app.renlalin;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import mvp.ChartHost;
import mvp.ChartViewModel;
import app.renlalin.model.MainPresenterContract;
import app.signature.PackageKey;
import app.usage.stats.ItemFilter;

import java.util.ArrayList;

/**
Displays the formatted value and reloads the list when it changes
 */
public final class DurationTextObserver implements Observer<Integer> {

    public final RecentAppFragment owner;
    public final TextView textView;
    public DurationTextObserver(RecentAppFragment owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public final void onChanged(Integer seconds) {
        final RecentAppFragment fragment = this.owner;
        // The label comes from ItemFilter using the fragment's root view context, so rootView must
        // exist when this observer fires.
        textView.setText(ItemFilter.getDurationLabel(seconds, fragment.rootView.getContext()));

        //display loading view while reloading
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.GONE);

        //clear old loaded items
        ArrayList<PackageKey> usageItems = new ArrayList<>();
        fragment.appAdapter.submitList(usageItems);
        //ask the presenter to refresh
        FragmentActivity activity = fragment.getActivity();
        if(activity != null && activity instanceof ChartHost) {
            ChartHost chartHost = (ChartHost)activity;
            ChartViewModel viewModel = chartHost.presenterDelegate;
            if(viewModel.getPresenter() instanceof MainPresenterContract) {
                MainPresenterContract presenter = (MainPresenterContract)viewModel.getPresenter();
                presenter.refresh();
            }
        }
    }
}
