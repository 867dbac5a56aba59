// Stand-in for Hilt's ViewModelComponent builder: makes the view models that take injected
// dependencies.
package component;

import androidx.lifecycle.ViewModel;

public interface ComponentBuilder {
    ViewModel build(Class<?> modelClass);
}
