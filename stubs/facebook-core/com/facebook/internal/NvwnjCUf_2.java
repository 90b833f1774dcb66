package com.facebook.internal;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Facebook SDK's gatekeepers manager (not served). There is no Facebook server:
 * the gatekeepers fetched are empty, and they are kept per application id.
 */
public final class NvwnjCUf_2 {
    private static final Map<String, JSONObject> gatekeepers = new ConcurrentHashMap<>();
    /** When the gatekeepers were last fetched. */
    public static volatile long gngQmHsr;
    /** Whether a fetch is running. */
    public static final AtomicBoolean PmWuSOdO = new AtomicBoolean(false);

    /** Tells the callbacks waiting for the gatekeepers that the fetch is over; none wait here. */
    public static void gngQmHsr() {
    }

    /** Fetches the gatekeepers from the server; there is none, so they are empty. */
    public static JSONObject nvJULBLc() {
        return new JSONObject();
    }

    /** Keeps the gatekeepers of the application. */
    public static void dxCNPHof(String applicationId, JSONObject json) {
        gatekeepers.put(applicationId, json);
    }
}
