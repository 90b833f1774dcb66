/*
 * Orders several unrelated kinds of objects, choosing the rule by the type number given at
 * construction: screenshots by date taken, groups of screenshot entries, single entries, and files
 * by modification time or name. Types 5 and 6, and any other number, delegate to ad, cache and
 * download helpers. Each case casts both arguments, so passing the wrong type throws
 * ClassCastException.
 */
package screenshots;

import ordering.ComparatorChain;

import encoding.ContentEncodings;

import app.clean.storage.AppSortComparator;

import clean.lib.screenshotclean.model.Screenshot;

import SolveTra.ComparatorFactory;

import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.GAMUnitData;
import io.bidmachine.media3.datasource.cache.CacheSpan;
import io.bidmachine.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import groups.ScreenshotGroup;

import traffic.adapter.ComparatorTieBreak;

public final class ScreenshotComparator implements Comparator {
  public final int comparisonType;

  public ScreenshotComparator(int comparisonType) {
    this.comparisonType = comparisonType;
  }

  @Override
  public final int compare(Object first, Object second) {
    switch (this.comparisonType) {
      case 0:
        // The arguments are swapped, so newer shots sort first: for dates (200, 100) this gives
        // Long.compare(100, 200) = -1.
        return Long.compare(( (Screenshot) second).getDateTaken(), ( (Screenshot) first).getDateTaken());
      case 1:
        List entries1 = (List) first;
        List entries2 = (List) second;
        // Collections.max throws on an empty list, so each group must hold at least one entry.
        ScreenshotGroup.ScreenshotGroupEntry entry1 = (ScreenshotGroup.ScreenshotGroupEntry) Collections.max(entries1,
           new androidx.compose.ui.text.android.nvJULBLc_2(3));
        ScreenshotGroup.ScreenshotGroupEntry entry2 = (ScreenshotGroup.ScreenshotGroupEntry) Collections.max(entries2,
           new ComparatorFactory(5));

        // Chains three comparisons: each group's max entry under type 2, then the group sizes,
        // then the max entries picked by AppSortComparator(7) and nvJULBLc_2(7), passed with
        // ComparatorTieBreak(4).
        return ComparatorChain.start(new ScreenshotComparator(2).compare(entry1, entry2))
           .compareInts(entries1.size(), entries2.size())
           .compareBy((ScreenshotGroup.ScreenshotGroupEntry) Collections.max(entries1, new AppSortComparator(7)),
              (ScreenshotGroup.ScreenshotGroupEntry) Collections.max(entries2, new androidx.compose.ui.node.nvJULBLc_2(7)),
              new ComparatorTieBreak(4))
           .result();
      case 2:
        ScreenshotGroup.ScreenshotGroupEntry groupEntry1 = (ScreenshotGroup.ScreenshotGroupEntry) first;
        ScreenshotGroup.ScreenshotGroupEntry groupEntry2 = (ScreenshotGroup.ScreenshotGroupEntry) second;
        return ScreenshotGroup.ScreenshotGroupEntry.compareEntries(groupEntry1, groupEntry2);
      case 3:
        Long lastModified = ( (File) first).lastModified();
        // Newer modification time comes first, again by swapping the arguments.
        return Long.compare(( (File) second).lastModified(), lastModified);
      case 4:
        Charset charset = ContentEncodings.charset;
        // Names compare in reverse lexicographic order, so "b.png" precedes "a.png".
        String name1 = ( (File) second).getName();
        return name1.compareTo(( (File) first).getName());
      case 5:
        int score = GAMLoader.gngQmHsr((GAMUnitData) first, (GAMUnitData) second);
        return score;
      case 6:
        return LeastRecentlyUsedCacheEvictor.nvJULBLc((CacheSpan) first, (CacheSpan) second);
      default:
        return DownloadManager.whhQzVhJ_2.nvJULBLc((Download) first, (Download) second);
    }
  }
}
