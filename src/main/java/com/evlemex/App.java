package com.evlemex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: holds the app context and the app's preferences for the code that has no
 * context of its own.
 */
public class App extends Application {
    public static Context context;
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = getSharedPreferences("app_prefs", MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return preferences;
    }
}
