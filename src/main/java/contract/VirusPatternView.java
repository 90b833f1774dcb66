/*
 * The four states the update screen shows: updating, failed, progress and the check result.
 */
package contract;

import mvp.BaseView;

/**
 * The virus pattern update screen: checking, downloading, then the result.
 */
public interface VirusPatternView extends BaseView {
    void showUpdating();

    void showUpdateFailed();

    void showUpdateProgress();

    void showCheckResult();
}
