// Stand-in for Firebase Sessions' registrar (com.google.firebase:firebase-sessions): two of its
// component factories, `f` (the sessions component) and `a` (the session data store), both over
// the container's Context.
package com.google.firebase.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import b3.u_2;

public final class FirebaseSessionsRegistrar {
    public static FirebaseSessions f(u_2 container) {
        return new FirebaseSessions(container.a(Context.class));
    }

    public static SharedPreferences a(u_2 container) {
        return container.a(Context.class).getSharedPreferences("firebase_session_data", Context.MODE_PRIVATE);
    }

    /** The sessions component: the application whose sessions it follows. */
    public static final class FirebaseSessions {
        public final Context context;

        FirebaseSessions(Context context) {
            this.context = context;
        }
    }
}
