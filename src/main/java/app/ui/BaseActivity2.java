/*
 * Generic activity base over InitializingActivity that forwards onStop unchanged and exposes
 * finish() through a final finishActivity method.
 */
package app.ui;

import presenter.BasePresenter;

import app.base2.InitializingActivity;

public abstract class BaseActivity2<P extends BasePresenter> extends InitializingActivity<P> {

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void finishActivity() {
        super.finish();
    }
}
