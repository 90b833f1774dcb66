/*
 * Another tag-switched Comparator: the int fixed at construction picks one of its orderings, and
 * each case casts both arguments to its own type. Several cases compare the second argument
 * against the first to sort descending. Values outside 0 to 8 fall to the default delegate.
 * Arguments of the wrong type throw ClassCastException.
 */
package app.renlalin;

import clean.lib.screenshotclean.model.Screenshot;

import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.upstream.SlidingPercentile;

import java.util.Comparator;
import java.util.List;

import media.loader.MediaLoader;

import app.grouping.Grouping;
import app.screenshot.ScreenshotGroup;
import app.signature.PackageKey;

public final class SortComparator implements Comparator {
    public final int sortType;

    public SortComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (this.sortType) {
            case 0:
                {
                    PackageKey first = (PackageKey) o;
                    PackageKey second = (PackageKey) o1;
                    int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
                    // Descending by version: with versions 4 and 9 the call returns 1, so 9 sorts
                    // first.
                    return Long.compare(second.version, first.version);
                }
            case 1:
                {
                    // Newest first, ties broken by id
                    Screenshot first = (Screenshot) o;
                    Screenshot second = (Screenshot) o1;
                    // Reversing both comparisons makes the id tie-break descending too, so equal
                    // dates put the larger id first.
                    int compare = Long.compare(second.getDateTaken(), first.getDateTaken());
                    return compare == 0 ? Long.compare(second.id, first.id) : compare;
                }
            case 2:
                {
                    List first = (List) o;
                    List second = (List) o1;
                    // Lists compare by their first element's GroupKey only, so an empty list
                    // throws IndexOutOfBoundsException.
                    return ((ScreenshotGroup.GroupKey) first.get(0))
                            .compareTo((ScreenshotGroup.GroupKey) second.get(0));
                }
            case 3:
                {
                    com.google.android.exoplayer2.ui.whhQzVhJ_2.PmWuSOdO_2 first = (com.google.android.exoplayer2.ui.whhQzVhJ_2.PmWuSOdO_2) o;
                    com.google.android.exoplayer2.ui.whhQzVhJ_2.PmWuSOdO_2 second = (com.google.android.exoplayer2.ui.whhQzVhJ_2.PmWuSOdO_2) o1;
                    // Descending on three fields in turn: nvJULBLc, then whhQzVhJ, then dxCNPHof,
                    // each compared second against first.
                    int compare = Integer.compare(second.nvJULBLc, first.nvJULBLc);
                    if (compare == 0) {
                        compare = second.whhQzVhJ.compareTo(first.whhQzVhJ);
                        if (compare == 0) {
                            compare = second.dxCNPHof.compareTo(first.dxCNPHof);
                        }
                    }
                    return compare;
                }
            case 4:
                {
                    MediaLoader.Item first = (MediaLoader.Item) o;
                    MediaLoader.Item second = (MediaLoader.Item) o1;
                    // Ascending by order through subtraction: orders 2 and 5 give -3.
                    return first.order - second.order;
                }
            case 5:
                {
                    Grouping.Group first = (Grouping.Group) o;
                    Grouping.Group second = (Grouping.Group) o1;
                    // Ascending by the natural compareTo of each group's getSortKey result.
                    return first.getSortKey().compareTo(second.getSortKey());
                }
            case 6:
                {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.NvwnjCUf_2 first = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.NvwnjCUf_2) o;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.NvwnjCUf_2 second = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.NvwnjCUf_2) o1;
                    // Only the YmAtwtdK field of each value is compared, using the shared
                    // comparator held in nvJULBLc.
                    return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.NyycrXAi_2.nvJULBLc.compare(first.YmAtwtdK,
                            second.YmAtwtdK);
                }
            // The remaining cases only cast and delegate to static methods elsewhere.
            case 7:
                return DefaultTrackSelector.OcRIrQdF((Integer) o, (Integer) o1);
            case 8:
                return DefaultTrackSelector.OcRIrQdF_2.nvJULBLc((DefaultTrackSelector.OcRIrQdF_2) o,
                        (DefaultTrackSelector.OcRIrQdF_2) o1);
            default:
                return SlidingPercentile.nvJULBLc((SlidingPercentile.PmWuSOdO_2) o, (SlidingPercentile.PmWuSOdO_2) o1);
        }
    }
}
