/*
 * Hosts the app's web account pages in an AdvancedWebView and chooses which page to load from the
 * account type and the stored "user_login" flag. onCreate sets up the WebView and its clients,
 * schedules one delayed page load, registers the analytics receiver and may ask for notification
 * permission. loadCabinetPage builds the cabinet URL from the language, the account type, any
 * pending deposit deep link and the session token. Several fields share state across methods:
 * loadScheduled guards the delayed load, returnToDeposit connects loadCabinetPage to
 * onBackPressed, and the pending permission fields connect a page request to its launcher result.
 */
package com.evlemex.activities

import analytics.AnalyticsWebInterface
import app.analytics.DeepLinkTracker
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import api.ApiConfig
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.evlemex.App
import com.evlemex.R
import com.evlemex.customViews.AdvancedWebView
import androidx.core.content.ContextCompat
import config.BaseUrls
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.account.AccountRepository
import app.account.AccountType
import app.account.SignOutRequest
import urls.UrlHelper
import useragent.UserAgentBuilder
import app.util.LanguageSettings
import app.util.PrefsUtils
import app.activities.AnalyticsReceiver
import app.activities.BaseWebViewActivity
import webscreen.LaunchScreen
import app.activities.WebViewChromeClient
import app.activities.WebViewModel
import app.activities.WebViewNavigationClient

class WebViewActivity : BaseWebViewActivity() {

    lateinit var webView: AdvancedWebView
    lateinit var progressContainer: FrameLayout
    lateinit var rootLayout: ConstraintLayout
    /**
     * showWebView clears this handler's queue, but the delayed loads below post to separate
     * Handler instances, so they are not cancelled.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    lateinit var analyticsReceiver: AnalyticsReceiver
    var localBroadcastManager: LocalBroadcastManager? = null
    lateinit var viewModel: WebViewModel

    var sessionManager: AccountRepository? = null
    var urlHelper: UrlHelper? = null
    /**
     * Set to true by every scheduling path and never reset here, so at most one delayed load is
     * posted per activity instance.
     */
    var loadScheduled = false
    /**
     * Set when the cabinet is opened at a deposit step, so that one back press with no web history
     * reloads the plain cabinet.
     */
    @JvmField
    var returnToDeposit = false
    @JvmField
    val cookieManager: CookieManager = CookieManager.getInstance()
    /**
     * Stays true for 2000 ms after a back press that would exit, so a second press inside that
     * window closes the activity.
     */
    var exitPending = false
    /**
     * When false, navigateToScreen never leaves this activity and only clears the login flag.
     */
    @JvmField
    var useNativeScreens = true

    val notificationPermissionLauncher =
        registerForActivityResult(RequestPermission()) { }

    /**
     * Both pending fields must be set before permissionRequestLauncher is launched, because its
     * callback reads them to answer the page.
     */
    @JvmField
    var pendingResources: Array<String>? = null
    @JvmField
    var pendingPermissionRequest: PermissionRequest? = null

    // Answers a permission request coming from the web page
    @JvmField
    val permissionRequestLauncher =
        registerForActivityResult(RequestPermission()) { granted ->
            val request = pendingPermissionRequest
            // With no stored request the result is dropped, but both fields are still cleared
            // below so that a later result cannot answer a stale request.
            if (request != null) {
                if (granted) {
                    request.grant(pendingResources)
                } else {
                    request.deny()
                }
            }
            pendingPermissionRequest = null
            pendingResources = null
        }

    companion object {
        /**
         * Passing 0 for both transitions to overridePendingTransition turns off the enter and exit
         * animations.
         */
        const val NO_ANIMATION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Accounts of type FORCE_WEBVIEW turn native screens off; every other type keeps them on.
        useNativeScreens = sessionManager!!.getAccountType() != AccountType.FORCE_WEBVIEW

        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[WebViewModel::class.java]

        if (useNativeScreens) {
            PrefsUtils.putBoolean("user_login", true)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        webView = findViewById(R.id.webView)
        progressContainer = findViewById(R.id.progressContainer)
        rootLayout = findViewById(R.id.rootLayout)

        // Tapping the error view only shows the progress container and clears mainHandler; it does
        // not reload the page.
        findViewById<View>(R.id.lottieError)
            .setOnClickListener { showWebView() }

        webView.run {
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            setCookiesEnabled(true)

            settings.run {
                javaScriptEnabled = true
                allowFileAccess = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
                userAgentString = UserAgentBuilder.build(this@WebViewActivity)
            }

            webChromeClient = WebViewChromeClient(this@WebViewActivity)
            webViewClient = WebViewNavigationClient(this@WebViewActivity)

            addJavascriptInterface(
                AnalyticsWebInterface().apply {
                    firebaseAnalytics = FirebaseAnalytics.getInstance(this@WebViewActivity)
                },
                "AnalyticsWebInterface"
            )
        }

        // Every branch loads after 1000 ms. Native screens load the cabinet, while both web-only
        // branches load the login page, because the middle branch repeats what loadAfterDelay
        // does.
        if (useNativeScreens) {
            loadInitialPage(delayed = true, skipIfScheduled = true)
        } else if (PrefsUtils.getBoolean("user_login")) {
            if (!loadScheduled) {
                loadScheduled = true
                Handler(Looper.getMainLooper()).postDelayed(
                    { loadLoginPage() },
                    1000L
                )
            }
        } else {
            loadAfterDelay()
        }

        analyticsReceiver = AnalyticsReceiver(this)
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter().apply {
            // The receiver gets only these two local broadcast actions; it is unregistered in
            // onDestroy.
            addAction("analyticsInfoReady")
            addAction("analyticsAppsflyerConversionReceived")
        }
        localBroadcastManager!!.registerReceiver(analyticsReceiver, filter)

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The flag is stored as soon
        // as the dialog is launched, so the prompt appears at most once whatever the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED &&
                !PrefsUtils.getBoolean("notifications_asked")
            ) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                PrefsUtils.putBoolean("notifications_asked", true)
            }
        }

        // The flag is cleared before sending, so each pending deep link is reported once, and only
        // after the analytics SDK has been initialised.
        if (DeepLinkTracker.isNeedToSent && App.isInitAppsflyer) {
            DeepLinkTracker.isNeedToSent = false
            viewModel.sendAnalytics()
        }
    }

    override fun onDestroy() {
        // The WebView is removed from its parent and emptied before destroy(); any failure in
        // those steps is ignored so that destroy() still runs.
        webView.run {
            try {
                parent?.let { (it as ViewGroup).removeView(this) }
            } catch (e: Exception) {
            }
            try {
                removeAllViews()
            } catch (e: Exception) {
            }
            destroy()
        }

        super.onDestroy()
        localBroadcastManager?.unregisterReceiver(analyticsReceiver)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()

        // A null session manager skips this check. Otherwise a logged-out user is sent to the
        // intro screen on every resume.
        if (sessionManager != null && !sessionManager!!.isLoggedIn()) {
            navigateToScreen(LaunchScreen.INTRO, false)
        }
    }

    @SuppressLint("GestureBackNavigation")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back is handled in this order: web history first, then a single return from a deposit
        // page, then the double-press exit.
        if (webView.canGoBack()) {
            webView.goBack()
        } else if (returnToDeposit) {
            returnToDeposit = false
            loadCabinetPage()
        } else {
            // Example: a press at 0 ms shows the toast, and a second press at 1500 ms exits. At
            // 2500 ms the flag has reset, so the toast shows again.
            if (exitPending) {
                super.onBackPressed()
            } else {
                exitPending = true
                Toast.makeText(applicationContext, R.string.press_exit, Toast.LENGTH_SHORT).show()
                Handler().postDelayed(
                    { exitPending = false },
                    2000L
                )
            }
        }
    }

    override fun onPause() {
        try {
            // Flushing writes the session cookies to storage so they survive if the process is
            // killed while paused; a failure to flush is ignored.
            cookieManager.flush()
        } catch (e: Exception) {
        }
        webView.onPause()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A single-file callback takes data.data and returns early. Otherwise dataString (one
        // pick) wins over clipData (several picks). A result with no data answers null.
        if (requestCode == webView.fileChooserRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                if (webView.singleFileCallback != null) {
                    webView.singleFileCallback!!.onReceiveValue(data.data)
                    webView.singleFileCallback = null
                    return
                }

                if (webView.multiFileCallback == null) {
                    return
                }

                // If parsing throws, results stays null and the page's multi-file callback
                // receives null.
                var results: Array<Uri>? = null

                try {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(data.dataString))
                    } else {
                        if (data.clipData != null) {
                            val clipData = data.clipData
                            if (clipData != null) {
                                results = Array(clipData.itemCount) { i ->
                                    clipData.getItemAt(i).uri
                                }
                            }
                        }
                    }
                } catch (_: Exception) {
                }

                webView.multiFileCallback?.onReceiveValue(results)
            } else {
                if (webView.singleFileCallback != null) {
                    webView.singleFileCallback!!.onReceiveValue(null)
                    webView.singleFileCallback = null
                    return
                }
                if (webView.multiFileCallback == null) {
                    return
                }
                webView.multiFileCallback?.onReceiveValue(null)
            }
            // Only the multi-file paths reach this line, because the single-file paths return
            // after clearing their own callback.
            webView.multiFileCallback = null
        }
    }

    /**
     * With native screens the user is signed out and MainActivity is started with the matching
     * launchScreen extra, and clearSession is ignored. Without native screens, screen is ignored
     * and only the login flag may be cleared.
     */
    fun navigateToScreen(screen: LaunchScreen, clearSession: Boolean) {
        if (useNativeScreens) {
            sessionManager!!.signOut(SignOutRequest)
            try {
                val intent = Intent(this, MainActivity::class.java).apply {
                    val extra = when (screen) {
                        LaunchScreen.INTRO -> "intro"
                        LaunchScreen.LOGIN -> "login"
                        LaunchScreen.REGISTER -> "register"
                    }
                    putExtra("launchScreen", extra)
                }
                startActivity(intent)
                overridePendingTransition(NO_ANIMATION, NO_ANIMATION)
                finish()
            } catch (e: Exception) {
            }
        } else if (clearSession) {
            PrefsUtils.putBoolean("user_login", false)
        }
    }

    /**
     * Checks for the substrings anywhere in the cookie header. For example, "uuid=1; lang=en"
     * gives true, a header with only one of the two gives false, and any exception also gives
     * false.
     */
    fun hasSessionCookie(baseUrl: String): Boolean {
        try {
            val cookies = cookieManager.getCookie(baseUrl)
            return cookies != null && cookies.contains("uuid") && cookies.contains("lang")
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Example: language "en" gives "<base>/en/login" before urlHelper adds its own changes.
     */
    fun loadLoginPage() {
        val lang = LanguageSettings.getLanguageCode()
        val baseUrl = BaseUrls.resolve(ApiConfig.webHost)
        val url = "$baseUrl/$lang/login"
        webView.loadUrl(urlHelper!!.build(url))
    }

    fun loadAfterDelay() {
        if (loadScheduled) return
        loadScheduled = true
        Handler(Looper.getMainLooper()).postDelayed(
            { loadLoginPage() },
            1000L
        )
    }

    /**
     * The scheduled flag is set even when skipIfScheduled is false. With delayed set, the cabinet
     * loads after 1000 ms; otherwise it loads at once.
     */
    fun loadInitialPage(delayed: Boolean, skipIfScheduled: Boolean) {
        if (skipIfScheduled && loadScheduled) return
        loadScheduled = true
        if (delayed) {
            Handler(Looper.getMainLooper()).postDelayed(
                { loadCabinetPage() },
                1000L
            )
        } else {
            loadCabinetPage()
        }
    }

    /**
     * Examples with language "en", code "ab" and token "t". DEMO with a deposit link gives
     * /en/deposit-demo?code=ab, and DEMO without one gives /en/cabinet/try-demo. DISPOSABLE or
     * REUSABLE with a deposit link gives /en/cabinet/deposit-step-1?code=ab&token=t, and without
     * one gives /en/cabinet?token=t. DEMO never gets a token.
     */
    fun loadCabinetPage() {
        val lang = LanguageSettings.getLanguageCode()
        val baseUrl = BaseUrls.resolve(ApiConfig.webHost)
        var url = "$baseUrl/$lang/cabinet"
        val accountType = sessionManager!!.getAccountType()

        if (accountType == AccountType.DEMO) {
            if (DeepLinkTracker.isDepositLink()) {
                url = url.replace("/cabinet", "/deposit-demo")
                val dl = DeepLinkTracker.deepLink
                val code = if (dl != null && dl.contains("code")) {
                    Uri.parse(DeepLinkTracker.deepLink).getQueryParameter("code")
                } else null
                if (code != null && !code.isEmpty()) {
                    url = "$url?code=$code"
                }
                // The deep link is consumed here, so a later cabinet load, such as the back-press
                // return, opens the plain page.
                DeepLinkTracker.deepLink = null
            } else {
                url = "$url/try-demo"
            }
        }

        if (accountType == AccountType.DISPOSABLE || accountType == AccountType.REUSABLE) {
            if (DeepLinkTracker.isDepositLink()) {
                returnToDeposit = true
                url = "$url/deposit-step-1"
                val dl = DeepLinkTracker.deepLink
                val code = if (dl != null && dl.contains("code")) {
                    Uri.parse(DeepLinkTracker.deepLink).getQueryParameter("code")
                } else null
                if (code != null && !code.isEmpty()) {
                    url = "$url?code=$code"
                }
                DeepLinkTracker.deepLink = null
            }

            val token = sessionManager!!.getToken()
            if (!token.isEmpty()) {
                // The token is joined with "&" only when a code query is already present;
                // otherwise it starts the query with "?".
                val separator = if (!url.contains("?")) "?token=" else "&token="
                url = "$url$separator$token"
            }
        }

        webView.loadUrl(urlHelper!!.build(url))
    }

    /**
     * Removes every pending callback on mainHandler before showing the progress container.
     */
    fun showWebView() {
        mainHandler.removeCallbacksAndMessages(null)
        progressContainer.visibility = View.VISIBLE
    }
}
