package app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.protobuf.U_2;

import component.ComponentBuilder;
import hilt.ComponentSource;
import viewmodel.InjectingFactory;
import viewmodel.ViewModelFactories;

import java.util.Map;

public abstract class BaseMainActivity extends AppCompatActivity implements ComponentSource {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManagerInstance;
    public final Object lock = new Object();
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.g_2 componentManager;

    public BaseMainActivity() {
        // Passes the callback that performs the one-time injection.
        addOnContextAvailableListener(new MainActivityCallback(this));
    }

    /**
     * Double-checked locking: the volatile field and the lock ensure only one instance is created,
     * even when called from several threads.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }

        return this.componentManagerInstance;
    }

    @Override
    public final Object component() {
        return getComponentManager().f();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The returned factory combines the defaults with the keys and builder found for this
        // activity.
        ViewModelProvider.Factory defaults = super.getDefaultViewModelProviderFactory();
        ViewModelFactories.FactorySource factorySource =
                ((ViewModelFactories.ActivityEntry) U_2.m(ViewModelFactories.ActivityEntry.class, this))
                        .getFactorySource();
        ComponentBuilder builder = factorySource.componentBuilder;
        Map keys = factorySource.viewModelKeys;
        return new InjectingFactory(keys, defaults, builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application does not implement ComponentSource, which leaves
        // componentManager null.
        if (getApplication() instanceof ComponentSource) {
            dagger.hilt.android.internal.managers.c_2 retainedManager = this.getComponentManager().d;
            this.componentManager = new ViewModelProvider(
                    retainedManager.a,
                    new dagger.hilt.android.internal.managers.b_2(retainedManager.b))
                    .get(dagger.hilt.android.internal.managers.c_2.b_2.class).e;
            // An existing value is kept. The field is filled only when empty.
            if (this.componentManager.a == null) {
                this.componentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the held value so the holder no longer refers to it once this activity is
        // destroyed.
        super.onDestroy();
        dagger.hilt.android.internal.managers.g_2 holder = this.componentManager;
        if (holder != null) {
            holder.a = null;
        }
    }
}
