/*
 * Reacts to each new list of time ranges by wrapping it in a BarChartUpdater and passing that to
 * the owning fragment's withViewModel, so the chart is rebuilt against a MainPresenterContract
 * state.
 */
package app.renlalin;

import androidx.lifecycle.Observer;

import app.signature.TimeRange;

import java.util.List;

public final class ChartDataObserver implements Observer<List<TimeRange>> {

    public final RecentAppFragment owner;

    public ChartDataObserver(RecentAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(List<TimeRange> timeGroups) {
        final RecentAppFragment fragment = this.owner;
        fragment.withViewModel(new BarChartUpdater(fragment,timeGroups));
    }
}
