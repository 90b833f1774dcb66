package app.screenshot;

import app.common.Holder;
import app.renlalin.ChartComparator;

/**
 * Options that a selector chooses among, gathered in groups; a group's options are listed best
 * first, so groups compare by their first option.
 */
public final class ScreenshotGroup {
    /** Orders format values, -1 (unknown) first. */
    @SuppressWarnings("unchecked")
    public static final Holder<Integer> indexHolder = new Holder<Integer>(new ChartComparator(1));

    /** One option; options are ordered by how well they fit the selector's preferences. */
    public abstract static class GroupKey implements Comparable<GroupKey> {
    }
}
