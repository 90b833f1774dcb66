/*
 * Defines the base for a key/value report source: subclasses supply JSON parsing, typed getters
 * and lifecycle calls, and this class adds shared helpers built on them. buildErrorParams turns a
 * throwable, plus an optional request error code, into a flat alternating name/value array.
 * parseJsonToMap relies on the subclass's parseJson and copies the top-level fields into a string
 * map. parseIgniteVersion reads a version string and a GET_PROPERTY feature flag from a response
 * object and never throws.
 */
package app.report.util;

import app.common.LayoutUtils;

import app.breakin.BreakInCapture;

import android.text.TextUtils;
import android.util.Pair;

import app.traffic.AppTrafficInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ignite.IgniteVersion;

public abstract class ReportUtils {

    public ReportUtils() {}

    public ReportUtils(int i) {}

    public abstract void setItems(List items);
    public abstract void flush();

    /**
     * Collects name/value pairs for the exception class name, its message and, when present, the
     * printed stack trace and the request's error code. It then flattens them, so n pairs yield an
     * array of 2n elements.
     */
    public static Object[] buildErrorParams(Throwable throwable, AppTrafficInfo dboReq) {
        ArrayList params = new ArrayList<>(3);
        params.add(new Pair("exception_name", throwable.getClass().getSimpleName()));
        params.add(new Pair("description", throwable.getMessage()));
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String stringBuffer = stringWriter.getBuffer().toString();
        if (!TextUtils.isEmpty(stringBuffer)) {
            LayoutUtils.addEntry("stack_trace", stringBuffer, params);
        }
        if (dboReq != null) {
            params.add(new Pair("error_code", dboReq.errorCode));
        }

        // Pair k lands at indexes 2k and 2k+1. For example, exception_name goes to 0 and the
        // class's simple name to 1, and description goes to 2 and the message to 3.
        Object[] objArr = new Object[params.size() * 2];
        int i = 0;
        for (int i2 = 0; i2 < params.size(); i2++) {
            Pair pair = (Pair) params.get(i2);
            objArr[i] = pair.first;
            objArr[i + 1] = pair.second;
            i += 2;
        }
        return objArr;
    }

    public abstract void putIntString(int key, String value);
    public abstract long getLong(String key);
    public abstract boolean getBoolean(String key);
    public abstract JSONObject parseJson(String json);
    public abstract String getString(String key);
    public abstract JSONArray getJsonArray(String key);
    public abstract double getDouble(String key);
    public abstract String getName();
    public abstract boolean hasKey(String key);

    /**
     * Returns null both when parseJson gives no object and when the object has no keys, so callers
     * never get an empty map. Every value is stored as its optString text, so nested objects or
     * numbers become strings.
     */
    public HashMap parseJsonToMap(String json) {
        JSONObject json2 = parseJson(json);
        if (json2 == null) {
            return null;
        }
        HashMap map = new HashMap();
        Iterator<String> keys = json2.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            map.put(next, json2.optString(next));
        }
        if (map.size() <= 0) {
            return null;
        }
        return map;
    }

    /**
     * Falls back to an empty version string and false when data, igniteVersion or features are
     * absent. Any exception, including one from a null json argument, is logged and also ends in
     * those defaults or whatever was read before it.
     */
    public static IgniteVersion parseIgniteVersion(JSONObject json) {
        String igniteVer = "";
        boolean hasGetProperty = false;

        try {
            if (json.has("data")) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // 解析 data.igniteVersion（直接是字符串，非嵌套 JSON）
                    igniteVer = data.optString("igniteVersion", "");

                    // 扫描 data.features 数组，按 type == "GET_PROPERTY" 判断命令支持
                    if (data.has("features")) {
                        org.json.JSONArray features = data.optJSONArray("features");
                        if (features != null) {
                            // The scan runs from the last entry to the first and stops at the
                            // first type matching GET_PROPERTY, ignoring case. A non-object entry
                            // makes item null, so item.has throws and the catch below ends the
                            // scan.
                            for (int i = features.length() - 1; i >= 0; --i) {
                                JSONObject item = features.optJSONObject(i);
                                if (item.has("type") && "GET_PROPERTY".equalsIgnoreCase(item.optString("type", ""))) {
                                    hasGetProperty = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            BreakInCapture.log("IgniteVersionParser: exception on parse: %s", ex.getMessage());
        }

        return new IgniteVersion(hasGetProperty, igniteVer);
    }

    public abstract void clearCache();
    public abstract void reset();
    public abstract void release();
    public abstract void reportTrustlookResult(int i, int i2, com.trustlook.sdk.data.PmWuSOdO_2 searchResult);
}
