/*
 * The clear progress opens with a task id and ends with showClearResult, which carries no data.
 */
package contract;

import app.clip.model.ClipItem;

import mvp.BaseView;

/**
 * The clipboard manager screen as its presenter sees it.
 */
public interface ClipboardViewContract extends BaseView {
    void showClipboardState(ClipItem state);

    void showClearProgress(String taskId);

    void showClearResult();
}
