// Stand-in for Hilt's ActivityRetainedComponentManager: where an activity keeps what survives a
// configuration change.
package dagger.hilt.android.internal.managers;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ActivityRetainedComponentManager {
    public final ViewModelStoreOwner viewModelStoreOwner;
    public final Context context;

    public ActivityRetainedComponentManager(ComponentActivity activity) {
        this.viewModelStoreOwner = activity;
        this.context = activity;
    }

    /** The retained view model that holds the saved state holder. */
    public static final class ActivityRetainedComponentViewModel extends ViewModel {
        public final SavedStateHandleHolder savedStateHandleHolder;

        public ActivityRetainedComponentViewModel(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = holder;
        }

        @Override
        protected void onCleared() {
            savedStateHandleHolder.extras = null;
        }
    }
}
