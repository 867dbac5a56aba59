// Stand-in for the listener type of the optional install-referrer client that AppsFlyer looks
// for: the JVM's verifier (not ART's) loads it when App starts AppsFlyer; the client itself stays
// absent, so AppsFlyer skips it, as on a device without that library.
package com.android.installreferrer.api;

/**
 * Empty here; the library's listener declares onInstallReferrerSetupFinished and
 * onInstallReferrerServiceDisconnected.
 */
public interface InstallReferrerStateListener {
}
