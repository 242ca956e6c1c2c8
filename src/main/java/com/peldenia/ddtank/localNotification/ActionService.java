/*
 * Posts a local notification when an intent reaches this background service, but only while the
 * app is not flagged as in the foreground. The flag is read from the "data" shared preferences on
 * every intent, and the title, message, id and options come from the intent's extras. Tapping the
 * notification opens ddtank_mmog. For a non-repeating notification, the service then cancels the
 * alarm that matches the same service PendingIntent, so that alarm does not fire again.
 */
package com.peldenia.ddtank.localNotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.peldenia.ddtank.mmog.ddtank_mmog;
import com.mmog.mddt.R;

public class ActionService extends IntentService {
    /**
     * Static, so the count survives across service instances within one process; it is used only
     * in the log line.
     */
    private static int num = 0;

    public ActionService() {
        super("ActionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The default is true, so when the flag has never been stored no notification is posted.
        boolean mIsEnterForeground = mSharedPreferences.getBoolean("isEnterForeground", true);
        Log.e("ActionService", "Service New Message !" + (num++) + "ActionService.mIsEnterForeground=" + mIsEnterForeground);
        if (intent != null && !mIsEnterForeground) {
            // Defaults to 0 when the extra is missing. The same id is the notification id, so a
            // later post with the same id replaces the earlier notification.
            int LocalNotificationId = intent.getIntExtra("LocalNotificationId", 0);
            String LocalNotificationTitle = intent.getStringExtra("LocalNotificationTitle");
            String LocalNotificationMessage = intent.getStringExtra("LocalNotificationMessage");
            boolean LocalNotificationRepeat = intent.getBooleanExtra("LocalNotificationRepeat", false);
            boolean LocalNotificationPlaySound = intent.getBooleanExtra("LocalNotificationPlaySound", false);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setSmallIcon(R.mipmap.ic_notification).setWhen(System.currentTimeMillis()).setTicker(LocalNotificationMessage);
            Intent notificationIntent = new Intent(getApplicationContext(), ddtank_mmog.class);
            // The notification id is the request code, so notifications with different ids get
            // distinct PendingIntents even though their intents are equal.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), LocalNotificationId, notificationIntent, 0);
            if (LocalNotificationPlaySound) {
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }
            builder.setContentTitle(LocalNotificationTitle).setContentText(LocalNotificationMessage).setContentIntent(contentIntent);
            Notification notifi = builder.build();
            mNotificationManager.notify(LocalNotificationId, notifi);
            Log.e("ActionService", "++++++LocalNotificationId=" + LocalNotificationId + ",LocalNotificationTitle" + LocalNotificationTitle + ",LocalNotificationMessage=" + LocalNotificationMessage + ",LocalNotificationRepeat=" + LocalNotificationRepeat);
            if (!LocalNotificationRepeat) {
                Log.e("ActionService", "is not repeat notification id=" + LocalNotificationId);
                // The cancel only matches if the alarm was registered with an equal PendingIntent:
                // a service intent with this request code. Intent equality ignores extras, so
                // changed extras still match.
                PendingIntent pi = PendingIntent.getService(getApplicationContext(), LocalNotificationId, intent, 0);
                AlarmManager aManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                aManager.cancel(pi);
            }
        }
    }
}
