/*
 * WebView client that drives the web screen's navigation and side effects. When native screens are
 * on and a session cookie exists, logout, login or register URLs reveal the WebView, and on page
 * start also jump to the matching native screen. Cabinet pages record login flags, may schedule a
 * login reminder, and identify the user with Customer.io from the user_email cookie. Every
 * finished page can update the saved app language from its URL path. Main-frame requests for
 * social, store or APK links are handed to external apps, and load errors either open an app for
 * unsupported schemes or show the error layout.
 */
package app.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evlemex.App;
import com.evlemex.R;
import com.evlemex.activities.MainActivity;
import com.evlemex.activities.WebViewActivity;

import app.analytics.AnalyticsTracker;
import analytics.DeviceTokenRegistry;
import util.ExternalLinks;
import app.util.LanguageSettings;
import app.util.PrefsUtils;

import app.attribution.AppsFlyerData;
import appcompat.ActionRunnable;
import firebase.FirebaseHost;
import crashlytics.CrashReporter;
import crashreport.BackgroundWorker;
import crashreport.NonFatalReportTask;
import crashreport.ReportController;
import crashreport.WrappedTask;
import io.customer.sdk.CustomerIO;
import model.LanguageOption;
import webscreen.LaunchScreen;
import reminder.LoginReminder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class WebViewNavigationClient extends WebViewClient {
    public static final int DEFAULT_ERROR = 0;
    public final WebViewActivity activity;

    public WebViewNavigationClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        WebViewActivity activity = this.activity;
        boolean useNative = activity.useNativeScreens;
        // Each alternative requires native screens and a session cookie for the URL; only the path
        // differs. Unlike onPageStarted, this only shows the WebView and does not navigate.
        if (useNative && (useNative && url.contains("/logout") && activity.hasSessionCookie(url)
                || activity.useNativeScreens && url.contains("/login") && activity.hasSessionCookie(url)
                || activity.useNativeScreens && url.contains("/register") && activity.hasSessionCookie(url))) {
            activity.showWebView();
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Everything in this branch keys off "cabinet" appearing anywhere in the URL, including in
        // the query.
        boolean isInsideCabinet = url.contains("cabinet");

        if (isInsideCabinet) {
            if (!this.activity.useNativeScreens) {
                PrefsUtils.putBoolean("user_login", true);
            }

            // login_completed is set on the first cabinet page, except a native-mode "/try-demo"
            // page with a session cookie. The reminder is scheduled only on that first transition
            // and only while login_reminder_notif_now is true.
            if (!this.activity.useNativeScreens || !url.contains("/try-demo") || !this.activity.hasSessionCookie(url)) {
                if (!PrefsUtils.getBoolean("login_completed")) {
                    PrefsUtils.putBoolean("login_completed", true);

                    if (PrefsUtils.getBoolean("login_reminder_notif_now")) {
                        LoginReminder.schedule(this.activity);
                    }
                }
            }

            // Any cabinet page other than the first deposit step clears returnToDeposit.
            if (this.activity.returnToDeposit && !url.contains("/deposit-step-1")) {
                this.activity.returnToDeposit = false;
            }

            // Identification is retried on each cabinet page until the flag is set, which happens
            // only once an email cookie is found.
            if (!AppsFlyerData.identified) {
                String cookieString = this.activity.cookieManager.getCookie(url);
                String encodedEmail = null;

                if (cookieString != null) {
                    String[] cookies = cookieString.split(";");
                    int length = cookies.length;
                    int index = 0;
                    // Every cookie is scanned, so if several contain user_email the last one wins.
                    // Splitting on "=" keeps only the second piece: a value of "ab==" becomes
                    // "ab", and " user_email=a%40b.c" becomes "a%40b.c".
                    while (index < length) {
                        String cookie = cookies[index];
                        if (cookie.contains("user_email")) {
                            String[] parts = cookie.split("=");
                            if (parts.length > 1) {
                                encodedEmail = parts[1];
                            }
                        }
                        index++;
                    }
                }

                if (encodedEmail != null) {
                    String email;
                    try {
                        email = URLDecoder.decode(encodedEmail, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
                        email = encodedEmail;
                    }

                    // The flag is set before identify runs, so if identify throws, the
                    // identification is not attempted again.
                    AppsFlyerData.identified = true;
                    CustomerIO.instance().identify(email);

                    String deviceToken = AnalyticsTracker.deviceToken;
                    // The device token is registered at most once, and only after
                    // AnalyticsTracker.deviceToken is set.
                    if (deviceToken != null && !DeviceTokenRegistry.registered) {
                        CustomerIO.instance().registerDeviceToken(deviceToken);
                        DeviceTokenRegistry.registered = true;
                    }
                }
            }
        }

        boolean hasSavedLanguage = !LanguageSettings.savedLanguage.isEmpty();
        List languages = LanguageSettings.languages;
        LanguageOption savedOption;

        // Pick up the language from the URL unless it already matches the saved one
        if (!hasSavedLanguage
                || (savedOption = LanguageOption.find(LanguageSettings.savedLanguage, languages)) == null
                || !url.contains("/" + savedOption.languageCode + "/")) {
            // The first option whose code appears as a path segment wins; with code "de",
            // ".../de/cabinet" saves that option's localeCode. The loop also runs when the saved
            // language is missing from the list.
            for (LanguageOption option : (List<LanguageOption>) languages) {
                if (url.contains("/" + option.languageCode + "/")) {
                    LanguageSettings.savedLanguage = option.localeCode;
                    PrefsUtils.putString("app_language", option.localeCode);
                    // MainActivity.languageChanged is raised only while the login-reminder
                    // preference is true.
                    if (PrefsUtils.getBoolean("login_reminder_notif_now")) {
                        MainActivity.languageChanged = true;
                    }
                    break;
                }
            }
        }

        // While the progress overlay is visible, all pending main-handler work is cancelled and
        // one runnable is posted 2.5 s later. Rapid page finishes therefore restart the delay
        // instead of stacking runnables.
        if (this.activity.progressContainer.getVisibility() == View.VISIBLE) {
            this.activity.mainHandler.removeCallbacksAndMessages(null);
            this.activity.mainHandler.postDelayed(new androidx.activity.m_2(this, 16), 2500L);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);

        // The checks run in the order logout, login, register, and the first match returns. A URL
        // containing both "/logout" and "/login" therefore goes to the intro screen.
        boolean isLogout = this.activity.useNativeScreens && url.contains("/logout") && this.activity.hasSessionCookie(url);
        if (isLogout) {
            this.activity.showWebView();
            this.activity.navigateToScreen(LaunchScreen.INTRO, true);
            return;
        }

        boolean isLogin = this.activity.useNativeScreens && url.contains("/login") && this.activity.hasSessionCookie(url);
        if (isLogin) {
            this.activity.showWebView();
            this.activity.navigateToScreen(LaunchScreen.LOGIN, true);
            return;
        }

        boolean isRegister = this.activity.useNativeScreens && url.contains("/register") && this.activity.hasSessionCookie(url);
        if (isRegister) {
            this.activity.showWebView();
            this.activity.navigateToScreen(LaunchScreen.REGISTER, true);
        }
    }

    public final String[] socialLinkPatterns = new String[]{
            "tg://", "/t.me/", "/chat.whatsapp.com/", "/discord.gg/",
            "/www.instagram.com/", "/instagram.com/", "/twitter.com/",
            "/www.youtube.com/", "/youtube.com/", "/www.tiktok.com/", "/tiktok.com/"
    };

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // For a scheme the WebView cannot load, the URL goes to an installed app that can view it.
        // If none exists, a toast is shown and a non-fatal report is queued on the crash
        // reporter's background worker.
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            List<ResolveInfo> apps = App.context.getPackageManager()
                    .queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(failingUrl)), 0);

            if (!apps.isEmpty()) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(failingUrl)));
            } else {
                Toast.makeText(App.context, App.context.getString(R.string.no_app_for_link), Toast.LENGTH_SHORT).show();
                Throwable throwable = new Throwable("No package in manifest: " + failingUrl);
                CrashReporter reporter = FirebaseHost.getDefault().getComponent(CrashReporter.class);
                // If the crash-reporting component is absent, this throws instead of skipping the
                // report.
                if (reporter == null) {
                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                }
                ReportController controller = reporter.core.controller;
                Thread thread = Thread.currentThread();
                long timestamp = System.currentTimeMillis();
                NonFatalReportTask task = new NonFatalReportTask(controller, timestamp, throwable, thread);
                BackgroundWorker worker = controller.worker;
                worker.submit(new WrappedTask(task));
            }

            // Runs after either outcome: the failed load is stopped and reloaded, then
            // loadCabinetPage is called.
            this.activity.webView.stopLoading();
            this.activity.webView.reload();
            this.activity.loadCabinetPage();
        } else {
            // A host-lookup failure stops loading and reveals rootLayout without calling super;
            // any other code gets the default handling.
            if (errorCode == ERROR_HOST_LOOKUP) {
                this.activity.webView.stopLoading();
                this.activity.rootLayout.setVisibility(View.VISIBLE);
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Runnable launchAction;

        String url = request.getUrl().toString();

        // Only top-level navigations are inspected, and subresources pass straight through. This
        // callback runs off the UI thread, so the runnables are posted with runOnUiThread.
        if (request.isForMainFrame()) {
            for (String pattern : this.socialLinkPatterns) {
                if (url.contains(pattern)) {
                    // A matching link queues an ActionRunnable carrying the URL and then a k_2
                    // runnable, in that order. Super's result is still returned, so the WebView
                    // carries on with the request.
                    launchAction = new ActionRunnable(12, this, url);
                    this.activity.runOnUiThread(launchAction);
                    this.activity.runOnUiThread(new androidx.activity.k_2(this, 17));
                    return super.shouldInterceptRequest(view, request);
                }
            }

            if (url.contains("/www.facebook.com/") || url.contains("/facebook.com/")) {
                launchAction = new ActionRunnable(16, this, url);
                this.activity.runOnUiThread(launchAction);
                this.activity.runOnUiThread(new androidx.activity.k_2(this, 17));
                return super.shouldInterceptRequest(view, request);
            }

            // Store URLs go to ExternalLinks.openExternal and ".apk" URLs to a VIEW intent; both
            // then post the k_2 runnable. Any other URL returns untouched.
            if (!url.startsWith("https://play.google.com/") && !url.startsWith("market://")) {
                if (!url.endsWith(".apk")) {
                    return super.shouldInterceptRequest(view, request);
                }
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } else {
                ExternalLinks.openExternal(this.activity, url);
            }
            this.activity.runOnUiThread(new androidx.activity.k_2(this, 17));
            return super.shouldInterceptRequest(view, request);
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in order: "openbrowser=1" or ".xlsx" anywhere in the URL, then store
        // URLs, then a trailing ".apk". Each handled case returns true so the WebView skips it,
        // and false lets the WebView load everything else.
        boolean shouldOpenExternalApp = url.contains("openbrowser=1") || url.contains(".xlsx");

        if (shouldOpenExternalApp) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }

        if (url.startsWith("https://play.google.com/") || url.startsWith("market://")) {
            ExternalLinks.openExternal(this.activity, url);
            return true;
        }

        if (url.endsWith(".apk")) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }

        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Routes the page's own errors to the four-argument overload so both versions share one
        // handler. A failed subresource, such as an image, leaves the page alone.
        if (request.isForMainFrame()) {
            this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }
}
