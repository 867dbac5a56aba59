package app.account

/**
 * How an account was opened. FORCE_WEBVIEW keeps login inside the web page; DISPOSABLE and DEMO
 * sessions last until the next start.
 */
enum class AccountType { LEGACY, FORCE_WEBVIEW, DISPOSABLE, DEMO, REUSABLE }
