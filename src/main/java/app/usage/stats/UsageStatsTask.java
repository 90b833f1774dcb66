/*
 * For opcode 0, builds TimeRange values for app use within a time window and hands them to a
 * consumer. Short windows rebuild sessions from raw events: consecutive events of one package form
 * a run, and each run yields a range from its first type-1 event to its last type-2 event. Longer
 * windows take per-app usage stats and split each app's foreground total between day buckets keyed
 * by Calendar field 6. In both paths, the ItemFilter drops excluded packages. Opcode 1 and higher
 * values forward to other callbacks.
 */
package app.usage.stats;

import app.signature.TimeRange;
import app.util2.CollectionUtils2;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;

import com.applovin.impl.q1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.function.Consumer;

import app.metadata.util.ArrayUtil;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

public final class UsageStatsTask implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    /**
     * For opcode 0 this field is the later bound of the window: it is passed as the end of each
     * query, and endTime as the begin.
     */
    public final long startTime;
    public final long endTime;

    public UsageStatsTask(Object first, Object second, int opcode, long startTime, long endTime) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object o = second;
        Object o1 = first;
        switch (opcode) {
            case 0: {
                ItemFilter filter = (ItemFilter) o1;
                Consumer consumer = (Consumer)o;
                long startTime = this.startTime;
                long endTime = this.endTime;
                // getClass throws a NullPointerException here if the filter is null, before any
                // query runs.
                filter.getClass();
                ArrayList list = new ArrayList();
                UsageStatsManager systemService = (UsageStatsManager)filter.context.getSystemService("usagestats");
                if (systemService == null) {
                    consumer.accept(list);
                } else {
                    // Spans under three days use raw events; longer spans use daily usage stats.
                    if (startTime - endTime < 259200000) {
                        LinkedList list1 = new LinkedList<>();
                        // Begin is endTime and end is startTime, which matches the window length
                        // computed in the test above.
                        UsageEvents events = systemService.queryEvents(endTime, startTime);
                        while (events != null && events.hasNextEvent()) {
                            UsageEvents.Event event = new UsageEvents.Event();
                            if (events.getNextEvent(event) && event.getEventType() != 23 && event.getEventType() != 11) {
                                if (!list1.isEmpty() && Objects.equals(((UsageEvents.Event) ((LinkedList) list1.getLast()).getLast()).getPackageName(), event.getPackageName())) {
                                    ((LinkedList) list1.getLast()).addLast(event);
                                } else {
                                    LinkedList list2 = new LinkedList<>();
                                    list2.addLast(event);
                                    list1.addLast(list2);
                                }
                            }
                        }
                        for (LinkedList list2 : (LinkedList<LinkedList>) list1) {
                            // A run is skipped when the filter excludes its package, judged by the
                            // run's first event.
                            if (filter.isExcluded(((UsageEvents.Event) list2.getFirst()).getPackageName())) {
                                continue;
                            }
                            Iterator iterator = list2.iterator();
                            Object o2;
                            Object o3;
                            // Scans forward for the first type-1 event; o3 stays null if the run
                            // has none.
                            do {
                                boolean hasNext = iterator.hasNext();
                                o2 = null;
                                if (!hasNext) {
                                    o3 = null;
                                    break;
                                } else {
                                    o3 = iterator.next();
                                }
                            } while (((UsageEvents.Event) o3).getEventType() != 1);
                            UsageEvents.Event event = (UsageEvents.Event) o3;
                            // Scans backward for the last type-2 event; o2 stays null if there is
                            // none.
                            ListIterator iterator1 = list2.listIterator(list2.size());
                            while (iterator1.hasPrevious()) {
                                Object o4;
                                Object o5 = o4 = iterator1.previous();
                                if (((UsageEvents.Event) o4).getEventType() == 2) {
                                    o2 = o5;
                                    break;
                                }
                            }
                            UsageEvents.Event event1 = (UsageEvents.Event) o2;
                            // A range is added only when both ends exist and the start is strictly
                            // earlier. For example, type 1 at 1,000 ms and type 2 at 4,000 ms give
                            // a range starting at 1,000 with length 3,000. A run whose only type-2
                            // event precedes its type-1 event adds nothing.
                            if (event != null && event1 != null && event.getTimeStamp() < event1.getTimeStamp()) {
                                long timeStamp = event.getTimeStamp();
                                event1.getTimeStamp();
                                long l = event1.getTimeStamp() - event.getTimeStamp();
                                list.add(new TimeRange(timeStamp, l));
                            }
                        }
                    } else {
                        HashMap map = new HashMap();
                        // A null list leaves the map empty, so the consumer then gets an empty
                        // list.
                        List<UsageStats> list1 = systemService.queryUsageStats(0, endTime, startTime);
                        if (list1 != null) {
                            Calendar instance = Calendar.getInstance();
                            for (UsageStats stats : list1) {
                                if (filter.isExcluded(stats.getPackageName())) {
                                    continue;
                                }
                                long totalTimeInForeground = stats.getTotalTimeInForeground();
                                instance.setTimeInMillis(stats.getFirstTimeStamp());
                                // h is Calendar field 11 of the app's first timestamp, clamped to
                                // 1..23 so that neither share below drops to zero.
                                int min = Math.min(23, Math.max(1, instance.get(11)));
                                int get = instance.get(6);
                                // The first stats record for a day key sets that bucket's start
                                // from its own timestamp; later records only add to the bucket's
                                // total.
                                TimeRange firstRange = (TimeRange) map.get(get);
                                if (firstRange == null) {
                                    long firstTimeStamp = stats.getFirstTimeStamp();
                                    stats.getFirstTimeStamp();
                                    firstRange = new TimeRange(firstTimeStamp, 0L);
                                }
                                double d = firstRange.endTime;
                                double d1 = totalTimeInForeground;
                                double d2 = min;
                                // The first-day bucket gets (24 - h)/24 of the foreground total.
                                // For example, 2,400,000 ms with h = 6 adds 1,800,000.
                                firstRange.endTime = (long)((24.0 - d2) / 24.0 * d1 + d);
                                map.put(get, firstRange);
                                instance.setTimeInMillis(stats.getLastTimeStamp());
                                int get1 = instance.get(6);
                                TimeRange lastRange = (TimeRange) map.get(get1);
                                if (lastRange == null) {
                                    long lastTimeStamp = stats.getLastTimeStamp();
                                    stats.getLastTimeStamp();
                                    lastRange = new TimeRange(lastTimeStamp, 0L);
                                }
                                // The last-day bucket gets h/24 of the total, which is 600,000 in
                                // the same example. When both timestamps share one key, the two
                                // shares sum to the full total, less truncation from the long
                                // casts.
                                lastRange.endTime = (long) (d2 / 24.0 * d1 + lastRange.endTime);
                                map.put(get1, lastRange);
                            }
                        }
                        Collection collection = map.values();
                        ArrayList list2 = new ArrayList();
                        if (!CollectionUtils2.isNullOrEmpty(collection)) {
                            for (Object o2 : collection) {
                                Object o3;
                                Object o4 = o3 = o2;
                                // Keeps only buckets whose start is later than endTime, the
                                // window's begin.
                                if (((TimeRange) o3).startTime > endTime) {
                                    list2.add(o4);
                                }
                            }
                        }
                        list.addAll(list2);
                    }
                    // Both paths end here, so the consumer is called once. In the stats path, the
                    // order follows HashMap values and is unspecified.
                    consumer.accept(list);
                }
                return;
            }
            case 1:
                q1.a.dxCNPHof((q1.a)o1, (String)o, this.startTime, this.endTime);
                return;
            default: {
                AudioRendererEventListener.EventDispatcher holder = (AudioRendererEventListener.EventDispatcher)o1;
                String s = (String)o;
                long startTime = this.startTime;
                long endTime = this.endTime;
                AudioRendererEventListener player = holder.listener;
                int index = ArrayUtil.SDK_INT;
                // Calls the listener directly on the current thread, passing the string and both
                // time values.
                player.onAudioDecoderInitialized(s, startTime, endTime);
            }
        }
    }
}
