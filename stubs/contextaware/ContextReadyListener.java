// Stand-in for androidx.activity's OnContextAvailableListener under the name the activities use:
// called once the activity has a context, before onCreate's body runs.
package contextaware;

public interface ContextReadyListener {
    void onReady();
}
