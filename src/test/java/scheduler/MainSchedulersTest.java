package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainSchedulersTest {

    @Test
    public void resultsComputedInTheBackgroundArriveOnTheMainThreadUnlessDisposed() throws Exception {
        List<String> seen = new ArrayList<>();
        Observable.fromCallable(() -> Thread.currentThread() != Looper.getMainLooper().getThread())
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.getMainScheduler())
                .subscribe(background -> seen.add(background + " on main "
                        + (Looper.myLooper() == Looper.getMainLooper())));
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("true on main true"), seen);

        Disposable pending = MainSchedulers.getMainScheduler()
                .scheduleDirect(() -> seen.add("late"), 1, TimeUnit.SECONDS);
        pending.dispose();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(pending.isDisposed());
        assertEquals(1, seen.size());
    }
}
