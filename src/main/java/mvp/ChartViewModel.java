/*
 * Creates the presenter by reflection from the host class's RequiresPresenter annotation and
 * forwards lifecycle calls to it. Only presenters extending BasePresenter2 receive those calls;
 * others are held but never called.
 */
package mvp;

import presenter.BasePresenter;

/**
 * Holds the presenter of one screen: creates it from the screen's {@link RequiresPresenter} class
 * and passes the screen's lifecycle on to it.
 */
public final class ChartViewModel<P> {

    public P presenter;

    public ChartViewModel(Class<?> hostClass) {
        RequiresPresenter annotation = hostClass.getAnnotation(RequiresPresenter.class);
        // A host without the annotation gets a null presenter, and every forwarding method then
        // does nothing.
        if (annotation != null) {
            try {
                // The presenter class needs a no-argument constructor. Any reflection failure is
                // rethrown unchecked, so the host's onCreate fails at once.
                presenter = (P) annotation.value().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create presenter " + annotation.value().getName(), e);
            }
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public void onCreate() {
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2) presenter).onCreate();
        }
    }

    public void takeView(BaseView view) {
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2) presenter).takeView(view);
        }
    }

    public void onStart() {
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2) presenter).onStart();
        }
    }

    public void onStop() {
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2) presenter).onStop();
        }
    }

    /**
     * Drops the view, then destroys the presenter; the holder keeps no presenter afterwards.
     */
    public void onDestroy() {
        if (presenter instanceof BasePresenter2) {
            BasePresenter2 p = (BasePresenter2) presenter;
            // The view is dropped only if still attached, so onDetachView runs at most once,
            // before onDestroy.
            if (p.view != null) {
                p.dropView();
            }
            p.onDestroy();
        }
        presenter = null;
    }
}
