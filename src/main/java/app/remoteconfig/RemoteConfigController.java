/*
 * Serves typed remote config values once the ready flag is set, returning the caller's default (or
 * null or false) before that. Each getter goes through getRawString, which prefers a value from
 * the condition cache. Otherwise it fetches from the fetcher's source and passes the result
 * through the placeholder provider. Strings and booleans are then interpreted by the value parser,
 * while JSON objects and arrays are parsed with a URL-decoded retry and memoised per key string.
 * onReInitialize hands the placeholder maps from the provider to the condition cache, value parser
 * and JSON resolver.
 */
package app.remoteconfig;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger2;
import app.core.MainThread2;

public class RemoteConfigController extends RemoteConfigReader {
    public static final Logger2 logger;
    public LocaleSettings localeSettings;
    public volatile ConfigValueFetcher configFetcher;
    public volatile ValueParser valueParser;
    public volatile ConditionCache conditionCache;
    public volatile RemoteConfigHelper placeholderProvider;
    /**
     * Parsed objects are keyed by ConfigKey.toString(). A stored entry is returned even if the raw
     * string for that key later changes, since the lookup happens before parsing.
     */
    public final HashMap rawJsonCache = new HashMap();
    public final HashMap jsonArrayCache = new HashMap();
    public ConfigValueReader jsonResolver;
    /**
     * Delegates to whichever placeholder provider is current at call time, since the field is read
     * inside accept.
     */
    public final ConfigValueFetcher.KeyFilter placeholderFilter = new ConfigValueFetcher.KeyFilter() {
        @Override
        public final boolean accept(String key) {
            return RemoteConfigController.this.placeholderProvider.accepts(key);
        }
    };
    /**
     * Gates every getter; while false they log and return defaults without touching the volatile
     * collaborators.
     */
    public volatile boolean ready = false;

    // Walks nested JSON objects along the given parts and returns the string at the last part.
    public static String resolveJsonPath(ConfigEntry root, String[] parts, int index) {
        // Fewer than two parts is rejected, so a single key is never looked up here. For example,
        // parts {a,b,c} from index 0 descend through objects a and b and read string c.
        if (parts.length < 2) {
            return null;
        }
        if (index >= parts.length) {
            return null;
        }
        if (index == parts.length - 1) {
            return root.getString(parts[index], (String) null);
        }
        ConfigEntry next = null;
        Object v = root.reader.getValue(parts[index], root.json);
        // A missing key or a non-object value at an inner level ends the walk with null.
        if (v instanceof JSONObject) {
            JSONObject nested = (JSONObject) v;
            ConfigValueReader reader = root.reader;
            if (nested != null) {
                next = new ConfigEntry(reader, nested);
            }
        }
        if (next == null) {
            return null;
        }
        return resolveJsonPath(next, parts, index + 1);
    }

    @Override
    public final String getString(ConfigKey key, String defaultValue) {
        if (!this.ready) {
            logger.debug("getString. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultValue);
            return defaultValue;
        }
        String stringFromRemote = getRawString(key);
        if (TextUtils.isEmpty(stringFromRemote)) {
            return defaultValue;
        }
        // An empty remote value is treated as missing, so the default is used without parsing.
        return this.valueParser.parseString(stringFromRemote, defaultValue);
    }

    public final String[] getStringArray(ConfigKey key, String[] defaultValue) {
        if (!this.ready) {
            logger.debug("getStringArray. RemoteConfigController is not ready, return default. Key: " + key);
            return defaultValue;
        }
        ConfigArray array = getJsonArray(key);
        if (array == null) {
            return defaultValue;
        }
        ValueParser parser = this.valueParser;
        JSONArray raw = array.array;
        List<String> directValues = null;
        List<ValueParser.Parsed> complexItems = null;
        if (raw != null) {
            try {
                for (int i = 0; i < raw.length(); i++) {
                    ValueParser.Parsed parsed = parser.parseItem(raw.getString(i));
                    if (parsed != null) {
                        String text = parsed.value;
                        // Type -1 items carry a plain value; any other type is gathered for
                        // joining.
                        if (parsed.type == -1) {
                            if (text != null) {
                                if (directValues == null) {
                                    directValues = new ArrayList<>();
                                }
                                directValues.add(text);
                            }
                        } else {
                            if (complexItems == null) {
                                complexItems = new ArrayList<>();
                            }
                            complexItems.add(parsed);
                        }
                    }
                }
                // Plain values win: if at least one exists, complex items are dropped, e.g. [plain
                // x, complex y] returns {x}. Only when no plain value exists are complex items
                // joined into one element.
                if (directValues != null) {
                    return (String[]) directValues.toArray(new String[0]);
                }
                if (complexItems != null) {
                    return new String[]{ValueParser.joinItems(complexItems)};
                }
            } catch (JSONException e) {
                ValueParser.logger.error((String) null, e);
            }
        }
        // Reached for an empty array, all-null parse results or a JSON error.
        return defaultValue;
    }

    public final String getRawString(ConfigKey key) {
        String cachedValue;
        String packaged;
        String conditionKey = this.conditionCache.resolveKey(key);
        // The condition cache is consulted only when it maps this key to a non-empty condition
        // key; a non-empty cached value skips fetching entirely.
        if (!TextUtils.isEmpty(conditionKey)) {
            cachedValue = (String) this.conditionCache.getValue(conditionKey, new androidx.core.content.whhQzVhJ_2(22));
        } else {
            cachedValue = null;
        }
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        String fetched = ConfigValueFetcher.fetch(key, this.configFetcher.source, false, TestModeChecker.isTestEnabled(MainThread2.application));
        // An empty fetch and a null placeholder lookup both yield null, so callers cannot tell the
        // two cases apart.
        if (TextUtils.isEmpty(fetched) || (packaged = this.placeholderProvider.getString(fetched)) == null) {
            return null;
        }
        return packaged;
    }

    public final ConfigArray getJsonArray(ConfigKey key) {
        JSONArray array;
        if (!this.ready) {
            logger.debug("getJsonArray. RemoteConfigController is not ready, return default");
            return null;
        }
        String raw = getRawString(key);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        // The cache is checked only after a non-empty raw value is found, so a key whose value
        // becomes empty returns null even if cached.
        String cacheKey = key.toString();
        if (this.jsonArrayCache.containsKey(cacheKey)) {
            return (ConfigArray) this.jsonArrayCache.get(cacheKey);
        }
        try {
            array = new JSONArray(raw);
        } catch (JSONException e) {
            try {
                // Retry for values stored URL-encoded, e.g. %5B1%5D decodes to [1].
                array = new JSONArray(URLDecoder.decode(raw, "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e2) {
                // The first parse error is logged, not the one from the decoded retry.
                logger.error((String) null, e);
                return null;
            }
        }
        ConfigArray value = new ConfigArray(array, this.jsonResolver);
        HashMap hashMap = this.jsonArrayCache;
        hashMap.put(cacheKey, value);
        return value;
    }

    @Override
    public final boolean getFlag(String key) {
        if (!this.ready) {
            logger.debug("getPrimitiveBoolean. RemoteConfigController is not ready, return false. Key: ".concat(key));
            return false;
        }
        // Reads the flag by its plain name, without namespace or locale postfix.
        return this.placeholderProvider.getBoolean(key);
    }

    // Shares the condition placeholders with the condition cache and the JSON resolver.
    public final void onReInitialize() {
        // The same condition map instance goes to both the condition cache and the JSON resolver's
        // condition data. Every collaborator must already be set, or this throws
        // NullPointerException.
        HashMap conditionPlaceholders = this.placeholderProvider.getPlaceholderMap("com_ConditionPlaceholders");
        this.conditionCache.placeholders = conditionPlaceholders;
        this.valueParser.placeholders = this.placeholderProvider.getPlaceholderMap("com_Placeholders");
        this.jsonResolver.conditionData.placeholders = conditionPlaceholders;
    }

    @Override
    public final ConfigEntry getRawJsonObject(ConfigKey key, ConfigEntry defaultValue) {
        JSONObject json;
        if (!this.ready) {
            logger.debug("getRawJSONObject. RemoteConfigController is not ready, return default");
            return defaultValue;
        }
        String fetched = getRawString(key);
        if (TextUtils.isEmpty(fetched)) {
            return defaultValue;
        }
        String cacheKey = key.toString();
        if (this.rawJsonCache.containsKey(cacheKey)) {
            return (ConfigEntry) this.rawJsonCache.get(cacheKey);
        }
        try {
            json = new JSONObject(fetched);
        } catch (JSONException e) {
            try {
                json = new JSONObject(URLDecoder.decode(fetched, "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e2) {
                logger.error((String) null, e);
                return defaultValue;
            }
        }
        ConfigEntry parsed = new ConfigEntry(this.jsonResolver, json);
        this.rawJsonCache.put(cacheKey, parsed);
        return parsed;
    }

    @Override
    public final boolean getBoolean(ConfigKey key, boolean defaultValue) {
        if (!this.ready) {
            logger.debug("getBoolean. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue: " + defaultValue);
            return defaultValue;
        }
        String value = getRawString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return this.valueParser.parseBoolean(value, defaultValue);
    }

    static {
        // Logger shared with RemoteConfigReader's typed getters.
        String logKey = Logger2.xorDecode("");
        Logger2 logger2 = new Logger2(logKey);
        logger = logger2;
    }
}
