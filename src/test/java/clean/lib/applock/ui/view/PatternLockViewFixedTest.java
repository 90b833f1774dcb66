/*
 * Tests the pattern view's touch handling: dots become a string of ids, a skipped middle dot is
 * added, and nothing is reported while input is disabled. The view is laid out at 300 x 300, so
 * each of the nine cells is 100 px square. draw feeds touch events through cell centres and
 * returns what the single listener received.
 */
package clean.lib.applock.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockViewFixedTest {

    /**
     * Draws through the centres of the given cells (row, column) of a 300 x 300 view and returns
     * the pattern string the listeners received.
     */
    private static String draw(PatternLockViewFixed view, int[]... cells) {
        final List<String> detected = new ArrayList<>();
        // Only this listener remains, so earlier draws cannot add results.
        view.patternListeners.clear();
        view.patternListeners.add(new PatternListener() {
            @Override
            public void onPatternDetected(ArrayList pattern) {
                detected.add(PatternLockViewFixed.patternToString(view, pattern));
            }

            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternProgress() {
            }
        });
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell (row, column) maps to the centre x = 50 + column * 100, y = 50 + row * 100; (1,
            // 2) becomes (250, 150).
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, 50 + cells[i][1] * 100, 50 + cells[i][0] * 100, 0));
        }
        int[] last = cells[cells.length - 1];
        // The up event at the last cell ends the pattern and makes the view report it.
        view.onTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 50 + last[1] * 100, 50 + last[0] * 100, 0));
        // null means the view reported no pattern.
        return detected.isEmpty() ? null : detected.get(0);
    }

    @Test
    public void drawnDotsGiveTheirIdsInOrderAndAJumpedMiddleDotJoins() {
        PatternLockViewFixed view = new PatternLockViewFixed(RuntimeEnvironment.getApplication());
        // Without measure and layout the view has no size, so no dots could be hit.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);

        // The ids are row * 3 + column, so (1, 2) is 5 and the drawn path gives "0125".
        assertEquals("0125", draw(view, new int[]{0, 0}, new int[]{0, 1}, new int[]{0, 2}, new int[]{1, 2}));
        // From the top left straight to the bottom right passes over the centre dot.
        assertEquals("048", draw(view, new int[]{0, 0}, new int[]{2, 2}));

        view.setInputEnabled(false);
        // With input disabled the touches detect nothing, so draw returns null.
        assertEquals(null, draw(view, new int[]{0, 0}, new int[]{0, 1}));
    }
}
