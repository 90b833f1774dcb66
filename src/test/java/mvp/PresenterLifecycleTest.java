/*
 * Drives ChartViewModel by hand through the lifecycle calls a screen makes. RecordingPresenter
 * writes each callback, together with the state of its view field at that moment, into a static
 * list, and the test compares the list to the expected order.
 */
package mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter a screen names in @RequiresPresenter is created for it and sees the screen's
 * lifecycle in order: created before it gets its view, the view set while attached and still set
 * when it is detached, cleared before the presenter is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterLifecycleTest {

    /**
     * The list is static, so it is shared by every presenter and keeps entries between tests; the
     * test clears it first.
     */
    public static final List<String> calls = new ArrayList<>();

    public static class RecordingPresenter extends BasePresenter2<BaseView> {
        @Override
        public void onCreate() {
            calls.add("create view=" + view);
        }

        @Override
        public void attachView(BaseView v) {
            // The field is compared with the argument, so "attach true" means the view was already
            // set before attachView was called.
            calls.add("attach " + (view == v));
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onStop() {
            calls.add("stop");
        }

        @Override
        public void onDetachView() {
            // "detach true" means the view is still set when the detach callback runs.
            calls.add("detach " + (view != null));
        }

        @Override
        public void onDestroy() {
            calls.add("destroy view=" + view);
        }
    }

    @RequiresPresenter(RecordingPresenter.class)
    public static class Screen implements BaseView {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    @Test
    public void presenterFollowsTheScreenLifecycleInOrder() {
        calls.clear();
        Screen screen = new Screen();
        // The delegate reads the annotation on Screen.class, and the presenter already exists
        // before onCreate is called.
        ChartViewModel<RecordingPresenter> delegate = new ChartViewModel<>(Screen.class);
        RecordingPresenter presenter = delegate.getPresenter();

        delegate.onCreate();
        delegate.takeView(screen);
        assertSame(screen, presenter.view);
        delegate.onStart();
        delegate.onStop();
        // No separate detach call is made: onDestroy alone produces the "detach" and "destroy"
        // entries, in that order.
        delegate.onDestroy();

        assertEquals(List.of("create view=null", "attach true", "start", "stop", "detach true",
                "destroy view=null"), calls);
        assertNull(presenter.view);
        // After destroy, the delegate no longer hands out the presenter.
        assertNull(delegate.getPresenter());
    }
}
