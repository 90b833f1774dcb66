package com.facebook.internal;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Facebook SDK's app settings manager (not served). There is no Facebook server:
 * the settings fetched are empty, and parsed settings are kept per application id.
 */
public final class DeJoCIgx_2 {
    public static final String PmWuSOdO = "FetchedAppSettingsManager";
    /** Whether the SDK update message has been logged in this process. */
    public static boolean sYIOsdym;
    /** The parsed settings per application id. */
    public static final Map<String, JfuuieUM_2> dxCNPHof = new ConcurrentHashMap<>();
    public static final AtomicReference<nvJULBLc_2> gngQmHsr = new AtomicReference<>();
    /** The callbacks waiting for the settings load. */
    public static final Pending nvJULBLc = new Pending();

    public enum nvJULBLc_2 {
        SUCCESS,
        ERROR
    }

    public static final class Pending {
        /** Tells the waiting callbacks that the load is over; none wait here. */
        public void gngQmHsr() {
        }
    }

    /** Parses and keeps the settings of the application. */
    public static JfuuieUM_2 dxCNPHof(String applicationId, JSONObject json) {
        JfuuieUM_2 settings = new JfuuieUM_2();
        // Only sdk_update_message is read; the SDK's parser keeps many other settings from the
        // JSON.
        settings.McnFSPUj = json.optString("sdk_update_message", null);
        dxCNPHof.put(applicationId, settings);
        return settings;
    }

    /** Fetches the settings from the server; there is none, so they are empty. */
    public static JSONObject nvJULBLc() {
        return new JSONObject();
    }

    /** A settings-load task; there is nothing to load here. */
    public static final class PmWuSOdO_2 {
        public void nvJULBLc() {
        }
    }
}
