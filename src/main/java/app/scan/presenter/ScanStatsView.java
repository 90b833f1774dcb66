package app.scan.presenter;

import java.util.HashMap;

/**
 * The break-in alert list presenter: deletes one alert (its position, id and photo), every alert
 * or the selected ones (id to photo path), and loads them.
 */
public interface ScanStatsView extends presenter.BasePresenter {
    void deleteItem(int position, long alertId, String photoPath);

    void clearAllAlerts();

    void deleteAlerts(HashMap alerts);

    void loadAlerts();
}
