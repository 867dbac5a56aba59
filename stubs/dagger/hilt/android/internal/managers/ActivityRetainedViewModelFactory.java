// Stand-in for Hilt's retained component view model factory: makes the retained view model of
// an activity of the app whose context it was given.
package dagger.hilt.android.internal.managers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityRetainedViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public ActivityRetainedViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        if (!(context.getApplicationContext() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("The application hands out no component");
        }
        // The extras argument is ignored, so the holder starts with null extras; Hilt makes its
        // holder from them.
        return (T) new ActivityRetainedComponentManager.ActivityRetainedComponentViewModel(new SavedStateHandleHolder());
    }
}
