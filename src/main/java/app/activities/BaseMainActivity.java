/*
 * Base activity that connects Hilt injection to the main screen. Its constructor registers a
 * MainActivityCallback, which injects the activity once a context is available. The activity
 * component is created lazily by getComponentManager and shared by generatedComponent and the
 * view-model factory. onCreate fetches the retained SavedStateHandleHolder and gives it default
 * creation extras, and onDestroy clears those extras.
 */
package app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel;
import dagger.hilt.android.internal.managers.ActivityRetainedViewModelFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import component.ComponentBuilder;
import viewmodel.InjectingFactory;
import viewmodel.ViewModelFactories;

import java.util.Map;

public abstract class BaseMainActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object lock = new Object();
    /**
     * MainActivityCallback checks this flag and then sets it, so injection runs only once even if
     * the context-available listener fires again.
     */
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public BaseMainActivity() {
        addOnContextAvailableListener(new MainActivityCallback(this));
    }

    /**
     * Double-checked locking builds a single ActivityComponentManager even if two threads race.
     * The volatile read lets later calls skip the lock, and the second check under the lock stops
     * a duplicate instance.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // InjectingFactory receives the platform default factory together with the component
        // builder and view-model key map taken from the activity entry point.
        ViewModelProvider.Factory defaults = super.getDefaultViewModelProviderFactory();
        ViewModelFactories.FactorySource factorySource =
                EntryPoints.get(this, ViewModelFactories.ActivityEntry.class).getFactorySource();
        ComponentBuilder builder = factorySource.componentBuilder;
        Map keys = factorySource.viewModelKeys;
        return new InjectingFactory(keys, defaults, builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application does not implement GeneratedComponentManager, which leaves
        // savedStateHandleHolder null.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityRetainedComponentManager retainedManager =
                    this.getComponentManager().activityRetainedComponentManager;
            this.savedStateHandleHolder = new ViewModelProvider(
                    retainedManager.viewModelStoreOwner,
                    new ActivityRetainedViewModelFactory(retainedManager.context))
                    .get(ActivityRetainedComponentViewModel.class).savedStateHandleHolder;
            // The holder outlives each activity instance, and onDestroy nulls its extras, so each
            // new instance refills them here with its own defaults.
            if (this.savedStateHandleHolder.extras == null) {
                this.savedStateHandleHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder stays null when the application is not a GeneratedComponentManager, so it is
        // checked before its extras are cleared.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
