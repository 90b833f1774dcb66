/*
 * A Guava Predicate whose kind picks the test. Kind 1 checks a Map.Entry through a
 * DefaultHttpDataSource helper, and any other kind passes the object to another static test.
 */
package app.ui.overlay;

import io.bidmachine.media3.datasource.DefaultHttpDataSource;

import java.util.Map;

import com.google.common.base.Predicate;

public final class EntryFilter implements Predicate {
    public final int kind;

    public EntryFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.kind) {
            case 1:
                // For kind 1 the object must be a Map.Entry, or the cast throws.
                return DefaultHttpDataSource.PmWuSOdO_2.PmWuSOdO((Map.Entry) obj);
            default:
                return io.bidmachine.media3.ui.sYIOsdym.nvJULBLc(obj);
        }
    }
}
