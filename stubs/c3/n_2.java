// Stand-in for Firebase's main-thread executor (com.google.firebase.concurrent.UiExecutor, named
// n_2 where the app's files return it): runs each task on the main looper.
package c3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum n_2 implements Executor {
    INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
