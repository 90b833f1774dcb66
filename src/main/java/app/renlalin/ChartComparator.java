/*
 * Packs several unrelated orderings into one Comparator: the int chosen at construction picks a
 * case in compare, and each case casts both arguments to its own type before comparing them. Cases
 * 0 to 2 compare fields directly, while the rest hand both values to static comparison methods of
 * other classes. Any sortType outside 0 to 8 takes the default branch. Passing objects of the
 * wrong type for the chosen case throws ClassCastException.
 */
package app.renlalin;

import app.common.Holder;
import app.screenshot.ScreenshotGroup;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import io.bidmachine.media3.exoplayer.dash.BaseUrlExclusionList;
import io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.upstream.SlidingPercentile;
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueParser;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.protobuf.rendering.Rendering;

import java.util.Comparator;

import media.loader.MediaLoader;

public final class ChartComparator implements Comparator {
    /**
     * Fixed for the comparator's lifetime, so one instance always applies the same ordering.
     */
    public final int sortType;

    public ChartComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch(this.sortType) {
            case 0:
                {
                    Entry first = (BarEntry) o;
                    Entry second = (BarEntry) o1;
                    int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
                    // Ascending by x: entries at x 2.0 and 5.0 give a negative result.
                    // Float.compare also orders -0.0 before 0.0 and puts NaN last.
                    return Float.compare(first.x, second.x);
                }
            case 1:
                {
                    // -1 sorts before every other index
                    Integer first = (Integer) o;
                    Integer second = (Integer) o1;
                    Holder<Integer> indexHolder = ScreenshotGroup.indexHolder;
                    int firstValue = first;
                    // Starts at -1 so the case where only the first value is -1 needs no extra
                    // branch; two -1 values reset it to 0.
                    int result = -1;
                    if (firstValue == -1) {
                        if (second.intValue() == -1) {
                            result = 0;
                        }
                    } else {
                        // Other values order by difference: comparing 3 with 7 returns -4, and
                        // comparing 5 with -1 returns 1.
                        result = second.intValue() == -1 ? 1 : first.intValue() - second.intValue();
                    }
                    return result;
                }
            case 2:
                {
                    MediaLoader.Item first = (MediaLoader.Item) o;
                    MediaLoader.Item second = (MediaLoader.Item) o1;
                    // Ascending by weight, using the same Float.compare rules as case 0.
                    return Float.compare(first.weight, second.weight);
                }
            // From here on each case only casts and delegates, so the ordering itself lives in the
            // called static methods.
            case 3:
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.zBFoikda((Rendering.Phase) o,
                        (Rendering.Phase) o1);
            case 4:
                return io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2.PmWuSOdO((Waterfall.Configuration.AdUnit) o,
                        (Waterfall.Configuration.AdUnit) o1);
            case 5:
                return BaseUrlExclusionList.nvJULBLc((BaseUrl) o, (BaseUrl) o1);
            case 6:
                return DefaultTrackSelector.nvJULBLc((Integer) o, (Integer) o1);
            case 7:
                return DefaultTrackSelector.OcRIrQdF_2.PmWuSOdO((DefaultTrackSelector.OcRIrQdF_2) o,
                        (DefaultTrackSelector.OcRIrQdF_2) o1);
            case 8:
                return SlidingPercentile.PmWuSOdO((SlidingPercentile.PmWuSOdO_2) o, (SlidingPercentile.PmWuSOdO_2) o1);
            default:
                return WebvttCueParser.PmWuSOdO_2.nvJULBLc((WebvttCueParser.PmWuSOdO_2) o,
                        (WebvttCueParser.PmWuSOdO_2) o1);
        }
    }
}
