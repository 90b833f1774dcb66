package diaryfragments;

import clean.lib.appdiary.ui.presenter.YearlyAppUsagePresenter;
import mvp.RequiresPresenter;

/**
 * The app diary's second tab: the same list over the last year.
 */
@RequiresPresenter(YearlyAppUsagePresenter.class)
public class DiaryStatsFragment extends DiaryListFragment {
}
