/*
 * Delete progress has its own dismiss method, while restore progress closes through
 * onRestoreFinished, which carries the count.
 */
package contract;

import java.util.List;

import app.screenshot.RecycleBinGroup;
import mvp.BaseView;

/**
 * Screen of the screenshot recycle bin: its groups and the progress of a delete or a restore.
 */
public interface ActivityCallback extends BaseView {
    void setScreenshots(List<RecycleBinGroup> list);

    void showDeleteProgressDialog(int count);

    void updateDeleteProgress(int progress);

    void dismissDeleteProgressDialog();

    void showRestoreProgressDialog(int count);

    void updateRestoreProgress(int progress);

    void onRestoreFinished(int count);
}
