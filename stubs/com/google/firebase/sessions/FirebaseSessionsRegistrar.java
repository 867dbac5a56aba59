// Stand-in for Firebase Sessions' registrar (com.google.firebase:firebase-sessions): two of its
// component factories, `f` (the sessions component) and `a` (the session data store), both over
// the container's Context.
package com.google.firebase.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {
    public static FirebaseSessions f(ComponentContainer container) {
        return new FirebaseSessions(container.get(Context.class));
    }

    public static SharedPreferences a(ComponentContainer container) {
        return container.get(Context.class).getSharedPreferences("firebase_session_data", Context.MODE_PRIVATE);
    }

    /** The sessions component: the application whose sessions it follows. */
    public static final class FirebaseSessions {
        public final Context context;

        FirebaseSessions(Context context) {
            this.context = context;
        }
    }
}
