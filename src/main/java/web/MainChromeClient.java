/*
 * Sends MainWebViewActivity's new-window requests to WebViewChromeClient.openWindow and decides
 * the page's camera requests. A request is answered at once when nothing is left after filtering
 * or when the app already holds CAMERA. Otherwise it is parked in the activity's
 * pendingPermissions and pendingPermissionRequest fields, and the activity's permission launcher
 * asks the user.
 */
package web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.evlemex.activities.MainWebViewActivity;

import app.activities.WebViewChromeClient;

/** MainWebViewActivity's chrome client: new windows and the page's camera requests. */
public final class MainChromeClient extends WebChromeClient {
    public final MainWebViewActivity activity;

    public MainChromeClient(MainWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return WebViewChromeClient.openWindow(this.activity, view);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only video capture is granted; a request with nothing else left is denied.
        String[] resources = WebViewChromeClient.videoCaptureResources(request.getResources());
        if (resources.length == 0) {
            request.deny();
        } else if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            request.grant(resources);
        } else {
            // Answered by IndexedAction 9 once the camera permission result arrives.
            this.activity.pendingPermissions = resources;
            // The fields hold one request at a time, so a second request before the answer
            // replaces the first; they are set before launch so the result handler finds them.
            this.activity.pendingPermissionRequest = request;
            this.activity.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }
}
