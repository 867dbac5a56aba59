// Test class path only: the JVM's verifier (not ART's) loads the listener types of AppsFlyer's
// optional referrer clients when App starts it; the clients themselves stay absent, so AppsFlyer
// skips them, as on a device without those libraries.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
}
