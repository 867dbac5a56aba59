package app.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evlemex.activities.WebViewActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return openWindow(this.activity, view);
    }

    /** A new window from the page, as both web screens' clients open it. */
    public static boolean openWindow(Activity activity, WebView view) {
        // With no handler there is no Message to receive the focused href, so the code falls
        // through to the page's current URL.
        boolean hasHandler = view.getHandler() != null;

        if (hasHandler) {
            Message message = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(message);
            String href = message.getData().getString("url");

            if (href != null) {
                if (href.contains(".pdf")) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(href)));
                } else if (href.contains("tg://")) {
                    return true;
                } else {
                    view.loadUrl(href);
                }
                return true;
            }
        }
        // This fallback runs when no href was found: the current page URL, if non-empty, is sent
        // to an external app. Every path returns true, and resultMsg is never sent.
        if (view.getUrl() != null && !view.getUrl().isEmpty()) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(view.getUrl())));
        }
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only video capture survives the filter. A request for audio alone, for example, yields
        // an empty array and is denied.
        String[] resources = videoCaptureResources(request.getResources());
        if (resources.length == 0) {
            request.deny();
            return;
        }

        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            request.grant(resources);
        } else {
            // Keep the request so it can be answered once the camera permission result arrives
            this.activity.pendingResources = resources;
            this.activity.pendingPermissionRequest = request;
            this.activity.permissionRequestLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Keeps only entries equal to RESOURCE_VIDEO_CAPTURE, in their original order; a null input
     * gives an empty array.
     */
    public static String[] videoCaptureResources(String[] requested) {
        List<String> resources = new ArrayList<>();
        if (requested != null) {
            for (String resource : requested) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    resources.add(resource);
                }
            }
        }
        return resources.toArray(new String[0]);
    }
}
