// Stand-in for Hilt's ActivityRetainedComponentManager: where an activity keeps what survives a
// configuration change (a = the view model store owner, b = the context).
package dagger.hilt.android.internal.managers;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

public final class c_2 {
    public final ViewModelStoreOwner a;
    public final Context b;

    public c_2(ComponentActivity activity) {
        this.a = activity;
        this.b = activity;
    }

    /** The retained view model that holds the saved state holder. */
    public static final class b_2 extends ViewModel {
        public final g_2 e;

        public b_2(g_2 holder) {
            this.e = holder;
        }

        @Override
        protected void onCleared() {
            e.a = null;
        }
    }
}
