package app.renlalin.model;

import androidx.lifecycle.LiveData;

import app.signature.SignatureKey;

import java.util.List;

/**
 * The recent-apps presenter as the launch-stats fragment reads it: the usage totals it observes.
 */
public interface MainPresenterContract {
    /**
     * The total usage duration of the chosen range.
     */
    LiveData<Integer> getTotalDays();

    /**
     * The apps with their usage totals.
     */
    LiveData<List<SignatureKey>> getTotals();
}
