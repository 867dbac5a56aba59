// Stand-in for Hilt's DefaultViewModelFactories: the entry point an activity reads its view
// model keys and component builder from.
package viewmodel;

import java.util.Map;

import component.ComponentBuilder;

public final class ViewModelFactories {
    public interface ActivityEntry {
        FactorySource getFactorySource();
    }

    public static final class FactorySource {
        /** Names of the view model classes the builder makes. */
        public final Map<String, Boolean> viewModelKeys;
        public final ComponentBuilder componentBuilder;

        public FactorySource(Map<String, Boolean> viewModelKeys, ComponentBuilder componentBuilder) {
            this.viewModelKeys = viewModelKeys;
            this.componentBuilder = componentBuilder;
        }
    }
}
