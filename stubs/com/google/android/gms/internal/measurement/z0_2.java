// Stand-in for Firebase Analytics' measurement client (play-services-measurement-sdk-api, named
// z0_2 where the app's files call it): runs the event tasks it is given and keeps the logged
// events and user properties, in order, in place of sending them to the analytics servers.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class z0_2 {
    /** A logged event: its origin ("app" unless given), name and a copy of its parameters. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    /** The logged events, oldest first. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    /** The user properties set so far; a null value removes one. */
    public final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Runs a measurement task. */
    public void e(W0_2 task) {
        task.run();
    }

    void logEvent(String origin, String name, Bundle params) {
        events.add(new Event(origin == null ? "app" : origin, name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
