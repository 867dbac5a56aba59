// Stand-in for Firebase A/B Testing's registrar (com.google.firebase:firebase-abt): `a`, its
// component factory, which builds the A/B testing component over the container's Context.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
    public static AbtComponent a(ComponentContainer container) {
        return new AbtComponent(container.get(Context.class));
    }

    /** The A/B testing component: the application its experiments belong to. */
    public static final class AbtComponent {
        public final Context context;

        AbtComponent(Context context) {
            this.context = context;
        }
    }
}
