package app.scan.presenter;

import java.util.HashMap;

/**
 * Receives stats as a single count, size-or-time and label, as a map, or as an empty or loading
 * state.
 */
public interface ScanStatsView extends contract.BasePresenter {
    void showStat(int count, long sizeOrTime, String label);

    void showEmptyState();

    void showStats(HashMap stats);

    void showLoading();
}
