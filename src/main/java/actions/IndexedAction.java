/*
 * Answers a pending page permission request once the permission result comes back. The callback
 * holds an index and a target. For index 9 it grants the activity's pending permissions or denies
 * the request, then clears both fields.
 */
package actions;

import androidx.activity.result.ActivityResultCallback;

import com.evlemex.activities.MainWebViewActivity;

/**
 * Permission results chosen by index: 9 answers MainWebViewActivity's pending page request with
 * the camera permission result.
 */
public final class IndexedAction implements ActivityResultCallback<Boolean> {
    private final int index;
    private final Object target;

    public IndexedAction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Only index 9 is handled; any other index leaves the activity untouched.
        switch (index) {
            case 9:
                // Index 9 needs the target to be a MainWebViewActivity.
                MainWebViewActivity activity = (MainWebViewActivity) target;
                if (activity.pendingPermissionRequest != null) {
                    if (granted) {
                        activity.pendingPermissionRequest.grant(activity.pendingPermissions);
                    } else {
                        activity.pendingPermissionRequest.deny();
                    }
                }
                // Both are cleared even without a request, so no stale resources carry over.
                activity.pendingPermissionRequest = null;
                activity.pendingPermissions = null;
                break;
        }
    }
}
