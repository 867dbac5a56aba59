/*
 * Puts a file-chooser layer under every WebChromeClient given to the view and switches its cookie
 * acceptance. A page's file input leads to startChooser, which opens an ACTION_GET_CONTENT chooser
 * for one accept type. The pending callback waits in one of two public fields until the activity
 * answers it. New windows and permission requests go on to the client that was set.
 */
package com.evlemex.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that answers a page's file inputs: the chooser's callback is kept here and the system
 * chooser is started from the activity for result with fileChooserRequestCode; the activity hands
 * the picks back through the callback.
 */
public class AdvancedWebView extends WebView {
    public int fileChooserRequestCode = 51426;
    /**
     * singleFileCallback takes one Uri and is set only by openFileChooser; multiFileCallback takes
     * an array and is set by onShowFileChooser in both single and multiple mode.
     */
    public ValueCallback<Uri> singleFileCallback;
    public ValueCallback<Uri[]> multiFileCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CookieManager is one per process, so the first-party setting changes cookie acceptance for
     * every WebView in the app, while the third-party setting applies to this view alone.
     */
    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // A null client still gets wrapped, and then new windows are refused and permission
        // requests denied.
        super.setWebChromeClient(new FileChooserClient(client));
    }

    /**
     * getContext() must be an Activity, or the cast throws ClassCastException; the result arrives
     * in that activity's onActivityResult.
     */
    private void startChooser(String acceptType, boolean multiple) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(pick, null), fileChooserRequestCode);
    }

    /** Takes the file inputs; the app's own client gets the callbacks it handles. */
    private final class FileChooserClient extends WebChromeClient {
        private final WebChromeClient client;

        FileChooserClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // An earlier chooser still waiting is answered with null, which WebView takes as a
            // cancel, before the new callback replaces it.
            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(null);
            }
            multiFileCallback = callback;
            String[] types = params.getAcceptTypes();
            startChooser(types.length > 0 ? types[0] : null, params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
            return true;
        }

        /** The file input of WebViews before Android 5, called by name. */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            singleFileCallback = callback;
            startChooser(acceptType, false);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return client != null && client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (client != null) {
                client.onPermissionRequest(request);
            } else {
                request.deny();
            }
        }
    }
}
