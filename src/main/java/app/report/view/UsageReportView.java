/*
 * Presenter contract for a usage report that can exclude apps, report step progress and cancel its
 * work.
 */
package app.report.view;

import java.util.HashSet;

import presenter.BasePresenter;

public interface UsageReportView extends BasePresenter {

    void cancelTasks();

    void setExcludedApps(HashSet excludedApps);

    void updateProgress(int currentStep, int totalSteps);
}
