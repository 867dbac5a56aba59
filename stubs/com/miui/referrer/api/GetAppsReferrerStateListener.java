// Stand-in for the listener type of an optional install-referrer client that AppsFlyer looks for:
// the JVM verifier loads it when App starts AppsFlyer; the client itself stays absent.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
