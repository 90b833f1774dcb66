/*
 * Checks four things about the recent-apps lists: the time range ItemFilter picks for each
 * duration choice, which packages it leaves out, the label of a duration, and how two comparators
 * order SignatureKey entries for the launch tabs. Each range is a pair of start and end in epoch
 * milliseconds.
 */
package app.usage.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clean.storage.AppSortComparator;
import app.signature.SignatureKey;

/**
 * The recent-apps pages: which time range a duration choice reads, what the lists leave out and
 * how the launch tabs order their apps.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemFilterTest {

    @Test
    public void durationChoicesPickTheirRanges() {
        // Taken before the call, so a range that ends at the current time must end at or after it.
        long before = System.currentTimeMillis();
        Pair<Long, Long> lastHour = ItemFilter.calculateRange(ItemFilter.DURATION_LAST_HOUR);
        assertEquals(DateUtils.HOUR_IN_MILLIS, lastHour.second - lastHour.first);
        assertTrue(lastHour.second >= before);

        Pair<Long, Long> today = ItemFilter.calculateRange(ItemFilter.DURATION_TODAY);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(today.first);
        // Today starts at local midnight, so hour and minute are both 0.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));

        // Yesterday ends where today starts and lasts one day.
        Pair<Long, Long> yesterday = ItemFilter.calculateRange(ItemFilter.DURATION_YESTERDAY);
        assertEquals(today.first, yesterday.second);
        assertEquals(DateUtils.DAY_IN_MILLIS, yesterday.second - yesterday.first);

        Pair<Long, Long> week = ItemFilter.calculateRange(ItemFilter.DURATION_LAST_WEEK);
        assertEquals(DateUtils.WEEK_IN_MILLIS, week.second - week.first);

        // An unknown choice reads today.
        assertEquals(today.first, ItemFilter.calculateRange(9).first);
    }

    @Test
    public void thisAppAndTheSystemUiAreLeftOut() {
        Context context = RuntimeEnvironment.getApplication();
        ItemFilter filter = new ItemFilter(context);
        // The app's own package is excluded along with the system UI, while an ordinary app is
        // kept.
        assertTrue(filter.isExcluded(context.getPackageName()));
        assertTrue(filter.isExcluded("com.android.systemui"));
        assertFalse(filter.isExcluded("com.example.notes"));
        // Robolectric's default locale is English, so the label reads Last hour.
        assertEquals("Last hour", ItemFilter.getDurationLabel(ItemFilter.DURATION_LAST_HOUR, context));
    }

    @Test
    public void launchTabsOrderByTheirLaunchCounts() {
        // The comparators use the last two numbers: a has 5 and 1, b has 2 and 8, c has 9 and 0.
        SignatureKey a = new SignatureKey("A", "com.a", 5, 1);
        SignatureKey b = new SignatureKey("B", "com.b", 2, 8);
        SignatureKey c = new SignatureKey("C", "com.c", 9, 0);
        List<SignatureKey> list = new ArrayList<>(Arrays.asList(a, b, c));

        // Mode 2 sorts by the first count, highest first: c 9, a 5, b 2.
        Collections.sort(list, new AppSortComparator(2));
        assertEquals(Arrays.asList(c, a, b), list);

        // Mode 3 sorts by the second count, highest first: b 8, a 1, c 0.
        Collections.sort(list, new AppSortComparator(3));
        assertEquals(Arrays.asList(b, a, c), list);

        // All launches: foreground plus background.
        Collections.sort(list, new androidx.compose.ui.node.nvJULBLc_2(3));
        // The sums are b 2 + 8 = 10, c 9 + 0 = 9 and a 5 + 1 = 6, giving b, c, a.
        assertEquals(Arrays.asList(b, c, a), list);
    }
}
