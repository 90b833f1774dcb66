// Stands in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics), which is not
// served. Nothing leaves the machine: events, properties and consent are kept in memory and logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    /** The measurement client, named as the app's code reaches it. */
    public final Measurement nvJULBLc = new Measurement();
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The id of this installation, made once and kept in the app's preferences.
     */
    public Task<String> getAppInstanceId() {
        // A random UUID is made here and kept in this preferences file. The consent bundle is
        // never consulted, unlike the real client, which gets the id from its measurement service
        // and gives null once analytics storage is denied.
        SharedPreferences prefs = context.getSharedPreferences("firebase_analytics_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    /** The app instance id, under the name the app's code calls. */
    public Task<String> nvJULBLc() {
        return getAppInstanceId();
    }

    public final class Measurement {
        public final List<String> events = new ArrayList<>();
        public final Map<String, String> userProperties = new HashMap<>();
        public final Bundle consent = new Bundle();
        public String userId;

        /** Logs an event. */
        public void zza(String name, Bundle params) {
            events.add(name);
            Log.d("FirebaseAnalytics", "event " + name + " " + params);
        }

        /** Sets a user property. */
        public void zzb(String name, String value) {
            userProperties.put(name, value);
        }

        /** Sets consent from a bundle of "granted"/"denied" per consent key. */
        public void zzc(Bundle bundle) {
            consent.putAll(bundle);
        }

        /** Sets the user id. */
        public void zzd(String id) {
            userId = id;
        }
    }
}
