/*
 * Sets a one-shot wake-up alarm that broadcasts to LoginReminderReceiver a day after schedule is
 * called.
 */
package reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Reminds the user a day after the first login to come back to the cabinet.
 */
public final class LoginReminder {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final long DELAY_MS = 24 * 60 * 60 * 1000L;

    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same intent give an equal PendingIntent, so scheduling again
        // replaces the pending alarm instead of adding one.
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
                new Intent(context, LoginReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY_MS, reminder);
    }
}
