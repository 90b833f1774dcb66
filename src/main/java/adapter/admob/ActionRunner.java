/*
 * Bundles a type code, a target and a payload into one object that can serve as any of several
 * callback interfaces, with each method casting target and payload to what it needs. apply loads a
 * batch of stored log events from SQLite and attaches their metadata rows. execute marks a
 * collection of events as sent in an uploader's store. invoke uses the type code to route a player
 * or analytics event to a listener, and onUserEarnedReward forwards a reward to a mediation
 * adapter.
 */
package adapter.admob;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.clean.ui.CallbackDispatcher;
import app.events.EventTracker;
import app.metadata.util.Broadcaster;
import capture.BreakInCapture;
import eventstore.EventStoreConfig;
import eventstore.LogEventStore;
import eventstore.SimpleStoredEvent;
import eventstore.StoredEvent;
import media.StateUpdate;
import payload.events.Priority;
import player.Dispatcher;
import scan.LogEvent;
import scan.ScanModule;
import upload.Uploader;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class ActionRunner implements OnUserEarnedRewardListener, EventTracker.Listener, BreakInCapture.ProgressListener, LogEventStore.Listener, Broadcaster.Invocation2, ListenerSet.Event {
    /**
     * Only invoke reads this, to pick its case: values 6 to 11 have their own branches and any
     * other value falls to the default.
     */
    public final int type;
    /**
     * Each method casts target and payload to its own types, so an instance must be built for the
     * interface it is used through; a mismatched pair fails with ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public ActionRunner(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object obj) {
        LogEventStore logEventStore = (LogEventStore) target;
        ScanModule scanModule = (ScanModule) payload;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        EventStoreConfig config = logEventStore.config;
        // The module's own priority is loaded first, up to the whole batch size.
        ArrayList<StoredEvent> events = logEventStore.loadEvents(sQLiteDatabase, scanModule, config.getLoadBatchSize());
        // Fill the rest of the batch with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority == scanModule.getPriority()) {
                continue;
            } else {
                // The batch is topped up from the other priorities in enum order until it is full.
                // With a batch size of 100 and 60 events already loaded, the next priority may add
                // at most 40, and once 100 are held the loop stops.
                int remaining = config.getLoadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(logEventStore.loadEvents(sQLiteDatabase, scanModule.withPriority(priority), remaining));
            }
        }
        final HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        // The loaded ids are joined into one SQL condition, so that all metadata comes back in a
        // single query; for example, ids 3, 7 and 9 give event_id IN (3,7,9).
        sb.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(events.get(i).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        LogEventStore.tryWithCursor(query, new CallbackDispatcher(hashMap, 17));
        // Attach the stored metadata to each loaded event
        ListIterator<StoredEvent> listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent next = listIterator.next();
            // Events with no metadata rows keep their original object. The others are rebuilt with
            // every name/value pair added and replaced in place, so the list order is unchanged.
            if (hashMap.containsKey(next.getId())) {
                LogEvent.Builder builder = next.getEvent().toBuilder();
                for (LogEventStore.MetadataEntry entry : (Set<LogEventStore.MetadataEntry>) hashMap.get(next.getId())) {
                    builder.addMetadata(entry.key, entry.value);
                }
                listIterator.set(new SimpleStoredEvent(next.getId(), next.getModule(), builder.build()));
            }
        }
        return events;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) target;
        // Marks every event in payload as sent in the uploader's store; it returns null because
        // there is no result.
        uploader.store.markSent((Iterable) payload);
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        int type = this.type;
        Object payload = this.payload;
        Object target = this.target;
        switch (type) {
            case 6:
                ((Dispatcher) listener).getClass();
                return;
            case 7:
                StateUpdate stateUpdate = (StateUpdate) payload;
                ((Dispatcher) listener).onStateUpdate(stateUpdate);
                int state = stateUpdate.state;
                return;
            case 8:
                // Cases 8 to 11 and the default all hand target as the event time, the payload and
                // the listener to a static DefaultAnalyticsCollector helper; only the payload's
                // type differs between them.
                DefaultAnalyticsCollector.TYUfMyJm((AnalyticsListener.EventTime) target, (List) payload, (AnalyticsListener) listener);
                return;
            case 9:
                DefaultAnalyticsCollector.bFbPZSna((AnalyticsListener.EventTime) target, (VideoSize) payload, (AnalyticsListener) listener);
                return;
            case 10:
                DefaultAnalyticsCollector.sNomvYRq((AnalyticsListener.EventTime) target, (String) payload, (AnalyticsListener) listener);
                return;
            case 11:
                DefaultAnalyticsCollector.NvwnjCUf((AnalyticsListener.EventTime) target, (Player.Commands) payload, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.DQXItkqu((AnalyticsListener.EventTime) target, (Exception) payload, (AnalyticsListener) listener);
                return;
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // Passes the stored adapter and the string payload, together with the earned reward, to a
        // static GoogleMediationAdapter method.
        GoogleMediationAdapter.whhQzVhJ((GoogleMediationAdapter) target, (String) payload, rewardItem);
    }
}
