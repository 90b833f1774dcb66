// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config),
// called here under the app's app.frc names; Firebase Remote Config is not served. There is no
// server: a fetch gets nothing, so every read gives the default the app passes with it.
package app.frc;

import app.frc.internal.ConfigCache;
import app.frc.internal.ParameterHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import abt.ExperimentException;
import firebaseconfig.RemoteConfigException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public class RemoteConfigClient {
    private static RemoteConfigClient instance;

    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ParameterHandler parameterHandler = new ParameterHandler(activatedCache, defaultsCache);
    /** The A/B testing client; there is none here. */
    public ExperimentUpdater experimentUpdater;
    public final RolloutsPublisher rolloutsPublisher = new RolloutsPublisher();
    /** Runs the steps that follow a read of the caches; on the calling thread here. */
    public final Executor executor = Runnable::run;

    /** Receives the experiments of an activated config. */
    public interface ExperimentUpdater {
        void replaceAllExperiments(List<Map<String, String>> experiments) throws ExperimentException;
    }

    /** Told of the rollouts state of each activated config. */
    public interface RolloutsStateSubscriber {
        void onRolloutsStateChanged(Object state);
    }

    /** Hands the rollouts state of an activated config to its subscribers. */
    public static final class RolloutsPublisher {
        public final Set<RolloutsStateSubscriber> subscribers = new CopyOnWriteArraySet<>();
        public final Executor executor = Runnable::run;
        public final StateFactory stateFactory = container -> container.PmWuSOdO;

        public interface StateFactory {
            Object create(ConfigContainer container) throws RemoteConfigException;
        }
    }

    /** Each experiment of the array as a map of its string fields. */
    public static List<Map<String, String>> toExperimentList(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    /**
     * Fetches nothing; activates what was fetched before, if anything. The result tells whether a
     * new config was activated.
     */
    public Task<Boolean> fetchAndActivate() {
        ConfigContainer fetched = fetchedCache.getCurrent();
        if (fetched == null || fetched == activatedCache.getCurrent()) {
            return Tasks.forResult(false);
        }
        // Unlike Firebase Remote Config, activation here leaves the fetched cache as it is and
        // hands no experiments to experimentUpdater.
        activatedCache.put(fetched);
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return parameterHandler.getValue(key).asString();
    }
}
