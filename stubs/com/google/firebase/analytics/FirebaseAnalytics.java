// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): one instance per
// application; it keeps the logged events and the user properties, in order, in place of sending
// them to the analytics servers, and hands out the app instance id, made once per installation
// and kept in the stand-in's own preferences.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String SCREEN_CLASS = "screen_class";
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";

        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    /** The logged events, oldest first, each with a copy of its parameters. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    /** The user properties set so far; a null value removes one. */
    public final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Replaced when another application context arrives, whereas the library keeps one
        // instance per process.
        if (instance == null || instance.context != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Stored with a copy of the bundle, or an empty one for null, instead of sent to Google
        // Analytics.
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized Task<String> getAppInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            // A random id made here and kept in preferences; the library asks the analytics
            // service, whose task may give null.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }
}
