// Stand-in for the AppCompat activity under the short names the activities call: the real
// AppCompatActivity with v = addOnContextAvailableListener, i = the default ViewModel factory and
// j = the default creation extras.
package appcompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import contextaware.ContextReadyListener;

public class CompatActivity extends AppCompatActivity {
    public final void v(ContextReadyListener listener) {
        addOnContextAvailableListener(context -> listener.onReady());
    }

    public ViewModelProvider.Factory i() {
        return super.getDefaultViewModelProviderFactory();
    }

    public final CreationExtras j() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return i();
    }
}
