/*
 * One entry point beyond BasePresenter, which takes the page's view as an argument.
 */
package contract;

import mvp.BaseView;
import presenter.BasePresenter;

/**
 * The presenter of an app diary page. The page tells it when usage access may have changed; it
 * loads the usage once access is granted.
 */
public interface AppUsagePresenter extends BasePresenter {

    void onUsageAccessChanged(BaseView view);
}
