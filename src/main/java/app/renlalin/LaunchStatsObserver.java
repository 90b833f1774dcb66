/*
 * Reacts to each new launch list by hiding the loading view and showing either the empty view or
 * the content. It sorts a copy with SortComparator(0), which puts larger version values first. It
 * reduces that copy twice from 0L, once for the shown total text and once for the fragment's
 * totalTime field. Finally it empties the adapter and posts a runnable carrying the fragment and
 * the sorted copy to the app list 200 ms later.
 */
package app.renlalin;

import androidx.lifecycle.Observer;

import app.ads.CommonUtils;
import app.signature.PackageKey;
import app.util2.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LaunchStatsObserver implements Observer {
    public final RecentAppFragment owner;

    public LaunchStatsObserver(RecentAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        List launches = (List) o;
        RecentAppFragment fragment = this.owner;
        fragment.loadingView.setVisibility(8);
        fragment.emptyView.setVisibility(launches.isEmpty() ? 0 : 8);
        fragment.contentView.setVisibility(!launches.isEmpty() ? 0 : 8);
        // Sorting a copy leaves the observed list itself in its original order.
        ArrayList sortedLaunches = new ArrayList(launches);
        Collections.sort(sortedLaunches, new SortComparator(0));
        Long totalTime = (Long) CollectionUtils2.reduce(sortedLaunches, 0L, new AppDurationSumReducer());
        fragment.totalTime = (Long) CollectionUtils2.reduce(sortedLaunches, 0L, new MaxDurationReducer());
        fragment.totalTimeText.setText(CommonUtils.formatDuration(totalTime.longValue()));
        fragment.appAdapter.submitList(new ArrayList<PackageKey>());
        fragment.appList.postDelayed(new androidx.profileinstaller.PmWuSOdO_2(5, fragment, sortedLaunches), 200L);
    }
}
