/*
 * View contract that takes an action listener, shows a message and exposes a Context.
 */
package app.screenshot.contract;

import android.content.Context;

import history.ActionListener;
import mvp.BaseView;

public interface ScreenshotView extends BaseView {

    void setListener(ActionListener actionListener);

    Context getContext();

    void showMessage(String msg);
}
