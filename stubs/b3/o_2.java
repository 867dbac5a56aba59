// Stand-in for Firebase's lazy component (com.google.firebase.components.Lazy, named o_2 where
// the app's files read it): makes its value on the first get() and keeps it.
package b3;

import java.util.concurrent.Callable;

public final class o_2<T> {
    private Callable<T> factory;
    private T value;

    public o_2(Callable<T> factory) {
        this.factory = factory;
    }

    public synchronized T get() {
        if (factory != null) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            factory = null;
        }
        return value;
    }
}
