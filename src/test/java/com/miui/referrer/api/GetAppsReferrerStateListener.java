// Test class path only: see com.android.installreferrer.api.InstallReferrerStateListener.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
