/*
 * The cleaned size arrives as a long, so totals above the int range fit.
 */
package contract;

import mvp.BaseView;

/**
 * Junk clean screen: the cleaning animation and the size cleaned.
 */
public interface CleanJunkView extends BaseView {
    void invalidateJunkView();

    void onJunkCleaned(long size);

    void onCleanCancelled();
}
