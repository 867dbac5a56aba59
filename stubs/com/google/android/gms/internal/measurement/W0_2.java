// Stand-in for Firebase Analytics' log-event task (play-services-measurement-sdk-api, named W0_2
// where the app's files build it): carries one event to its measurement client.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class W0_2 implements Runnable {
    private final z0_2 measurement;
    private final String origin;
    private final String name;
    private final Bundle params;

    /** The last argument, a flag of the real SDK's own checks, is not used here. */
    public W0_2(z0_2 measurement, String origin, String name, Bundle params, boolean automatic) {
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        measurement.logEvent(origin, name, params);
    }
}
