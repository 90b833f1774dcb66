/*
 * Checks that NonScrollingLayoutManager, built with the vertical orientation, keeps that
 * orientation and refuses to scroll along either axis.
 */
package billing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NonScrollingLayoutManagerTest {

    /** The upgrade screens' product list lays its rows out top to bottom and never scrolls. */
    @Test
    public void productListIsVerticalAndDoesNotScroll() {
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(RecyclerView.VERTICAL);

        assertEquals(RecyclerView.VERTICAL, layoutManager.getOrientation());
        // Both scroll checks must stay false: a RecyclerView only scrolls along an axis its layout
        // manager allows, so the product rows never move.
        assertFalse(layoutManager.canScrollVertically());
        assertFalse(layoutManager.canScrollHorizontally());
    }
}
