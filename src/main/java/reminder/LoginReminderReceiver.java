/*
 * On each broadcast, it makes sure the notification channel exists and then posts one notification
 * whose tap opens MainActivity and clears it.
 */
package reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evlemex.R;
import com.evlemex.activities.MainActivity;

/** Posts the login reminder when its alarm goes off. */
public final class LoginReminderReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "login_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; re-creating an existing one adds nothing, and below API
        // 26 the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.login_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // A fixed notification id, so a new reminder replaces one still shown instead of stacking.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.login_reminder_title))
                .setContentText(context.getString(R.string.login_reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
