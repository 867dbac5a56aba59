// Stand-in for Hilt's HiltViewModelFactory: view models named in the keys come from the
// component builder, all others from the activity's default factory.
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

import component.ComponentBuilder;

public final class InjectingFactory implements ViewModelProvider.Factory {
    private final Map<String, Boolean> keys;
    private final ViewModelProvider.Factory defaults;
    private final ComponentBuilder builder;

    public InjectingFactory(Map<String, Boolean> keys, ViewModelProvider.Factory defaults, ComponentBuilder builder) {
        this.keys = keys;
        this.defaults = defaults;
        this.builder = builder;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        if (keys.containsKey(modelClass.getName())) {
            // Extras go unused here; Hilt builds the ViewModelComponent with a SavedStateHandle
            // made from them.
            return (T) builder.build(modelClass);
        }
        return defaults.create(modelClass, extras);
    }
}
