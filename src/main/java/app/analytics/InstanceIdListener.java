/*
 * Handles completion of an asynchronous string task whose result is used as the Firebase app
 * instance ID. A non-null result is saved to AnalyticsTracker, to preferences and to AppsFlyer
 * additional data. Otherwise the field gets a marker value. Every outcome ends with an
 * analyticsInfoReady broadcast.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import app.util.PrefsUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class InstanceIdListener implements OnCompleteListener<String> {
    public final Context context;

    public InstanceIdListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            String result = task.getResult();
            if (result != null) {
                AnalyticsTracker.firebaseAppInstanceId = result;
                PrefsUtils.putString("firebase_app_instance_id", result);
                HashMap<String, Object> additionalData = new HashMap<>();
                additionalData.put("app_instance_id", result);
                AppsFlyerLib.getInstance().setAdditionalData(additionalData);
            } else {
                // The marker strings tell a null result ("null") from a failed task ("-1");
                // neither marker is saved to preferences or sent to AppsFlyer.
                AnalyticsTracker.firebaseAppInstanceId = "null";
            }
        } else {
            AnalyticsTracker.firebaseAppInstanceId = "-1";
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("analyticsInfoReady"));
    }
}
