/*
 * Reads usage events for one time window and turns them into per-app counts handed to a consumer.
 * With opcode 0, run drops events of types 23 and 11 and groups the rest into runs of consecutive
 * events from one package. It counts each package's type-1 events that follow no event or follow a
 * type-2 event of another package. It also counts that package's runs of two or more events that
 * hold no type-1 event. One record per counted package is screened through an ActionDispatcher
 * tied to the filter and then given to the consumer. Any other opcode forwards both objects and
 * both times to a video event helper.
 */
package app.usage.stats;

import app.diary.handlers.ActionDispatcher;
import app.signature.SignatureKey;
import app.util.DeviceUtils;
import app.util2.CollectionUtils2;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

public final class AppUsageCollector implements Runnable {
    /**
     * Zero runs the collection; every other value takes the forwarding branch.
     */
    public final int opcode;
    public final Object first;
    /**
     * For opcode 0, the Consumer that is called exactly once with the result list.
     */
    public final Object second;
    public final long startTime;
    public final long endTime;

    public AppUsageCollector(Object first, Object second, int opcode, long startTime, long endTime) {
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
            case 0:
                ItemFilter filter = (ItemFilter) o1;
                Consumer consumer = (Consumer)o;
                Context context = filter.context;
                UsageStatsManager systemService = (UsageStatsManager)context.getSystemService("usagestats");
                // With no usage stats service, the consumer gets an empty list and no query is
                // made.
                if (systemService == null) {
                    consumer.accept(Collections.emptyList());
                } else {
                    HashMap map = new HashMap<>();
                    LinkedList list = new LinkedList<>();
                    // Begin is startTime and end is endTime. A null result skips the loop, and the
                    // consumer then gets an empty list.
                    UsageEvents events = systemService.queryEvents(startTime, endTime);
                    UsageEvents.Event event = null;
                    while (events != null && events.hasNextEvent()) {
                        // A fresh Event is needed on each step because each one stays inside the
                        // run lists; refilling a single object would overwrite the stored ones.
                        UsageEvents.Event event1 = new UsageEvents.Event();
                        if (events.getNextEvent(event1) && event1.getEventType() != 23 && event1.getEventType() != 11) {
                            // An event joins the last run when its package equals that run's last
                            // event's package; otherwise it starts a new run.
                            if (!list.isEmpty() && Objects.equals(((UsageEvents.Event) ((LinkedList) list.getLast()).getLast()).getPackageName(), event1.getPackageName())) {
                                ((LinkedList) list.getLast()).addLast(event1);
                            } else {
                                LinkedList list1 = new LinkedList<>();
                                list1.addLast(event1);
                                list.addLast(list1);
                            }
                            // Take kept events A1, A2, B1, B2, A1 (package, then type). A's first
                            // type-1 counts because nothing came before it, B1 counts after A's
                            // type 2, and the last A1 counts after B's type 2, giving A two and B
                            // one. An A1 right after A2 would not count, because the package is
                            // unchanged.
                            if ((event == null || !Objects.equals(event.getPackageName(), event1.getPackageName())) && (event == null || event.getEventType() == 2) && event1.getEventType() == 1) {
                                List list1 = (List) map.get(event1.getPackageName());
                                if (list1 == null) {
                                    list1 = new ArrayList();
                                }
                                list1.add(event1);
                                map.put(event1.getPackageName(), list1);
                            }
                            // Tracks the last kept event, whether or not it was counted.
                            event = event1;
                        }
                    }
                    HashMap map1 = new HashMap();
                    l1: for (LinkedList list1 : (LinkedList<LinkedList>) list) {
                        // Runs of one event are skipped. A longer run counts only if the scan
                        // below finds no type-1 event in it.
                        if (list1.size() >= 2) {
                            if (!CollectionUtils2.isNullOrEmpty(list1)) {
                                Iterator iterator = list1.iterator();
                                while (iterator.hasNext()) {
                                    if (((UsageEvents.Event) iterator.next()).getEventType() == 1) {
                                        continue l1;
                                    }
                                }
                            }
                            String packageName = ((UsageEvents.Event) list1.getFirst()).getPackageName();
                            Integer integer = (Integer) map1.get(packageName);
                            if (integer == null) {
                                map1.put(packageName, 1);
                            } else {
                                map1.put(packageName, integer + 1);
                            }
                        }
                    }
                    ArrayList list1 = new ArrayList();
                    // Only packages with at least one counted type-1 event produce a record. A
                    // package that appears only in the run counts is dropped, and a missing run
                    // count becomes 0. Output order follows HashMap iteration, so it is
                    // unspecified.
                    for (Map.Entry entry : (Set<Map.Entry>)((Map) map).entrySet()) {
                        String key = (String) entry.getKey();
                        int size = ((List) entry.getValue()).size();
                        int i = map1.containsKey(key) ? ((Integer)map1.get(key)).intValue() : 0;
                        // Each record holds the app label, the package name, the type-1 count and
                        // the run count.
                        list1.add(new SignatureKey(DeviceUtils.getAppLabel(context, key), key, size, i));
                    }
                    ActionDispatcher dispatcher = new ActionDispatcher(filter, 13);
                    ArrayList list2 = new ArrayList();
                    if (!CollectionUtils2.isNullOrEmpty(list1)) {
                        for (Object o2 : list1) {
                            if (dispatcher.test(o2)) {
                                list2.add(o2);
                            }
                        }
                    }
                    // The consumer receives only the records the dispatcher accepted, which may be
                    // none.
                    consumer.accept(list2);
                }
                return;
            default:
                VideoRendererEventListener.EventDispatcher.nvJULBLc((VideoRendererEventListener.EventDispatcher)o1, (String)o, startTime, endTime);
        }
    }
}
