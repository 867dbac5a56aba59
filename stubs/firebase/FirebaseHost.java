// Stand-in for FirebaseApp: the default app and the components registered on it (here the crash
// reporter, which has no server to send to on this machine).
package firebase;

import java.util.HashMap;
import java.util.Map;

import crashlytics.CrashReporter;

public final class FirebaseHost {
    private static final FirebaseHost DEFAULT = new FirebaseHost();
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseHost() {
        components.put(CrashReporter.class, new CrashReporter());
    }

    public static FirebaseHost getDefault() {
        return DEFAULT;
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }
}
