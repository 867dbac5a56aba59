// Stand-in for Firebase's executors registrar (com.google.firebase:firebase-common): `a`, the
// lazily made background scheduler.
package com.google.firebase.concurrent;

import b3.o_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final o_2<ScheduledExecutorService> a = new o_2<>(
            () -> Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "Firebase Scheduler");
                thread.setDaemon(true);
                return thread;
            }));
}
