package com.peldenia.ddtank.localNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the notifications the game registers while it runs and, when the game closes, sets an
 * alarm for each; ActionService posts them while the game is not in the foreground.
 */
public class LocalNotificationHelper {
    private static Activity mActivity;
    private static final Map<Integer, Intent> mNotifications = new LinkedHashMap<Integer, Intent>();
    private static final Map<Integer, Long> mTriggerTimes = new LinkedHashMap<Integer, Long>();

    public static void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    /** Written where ActionService reads it: SharedPreferences "data", "isEnterForeground". */
    public static void setIsEnterForeground(boolean isEnterForeground) {
        mActivity.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putBoolean("isEnterForeground", isEnterForeground).commit();
    }

    /**
     * Called by the game's native code: notification id is shown delaySeconds from now, and every
     * day after that when it repeats. A later call with the same id replaces it.
     */
    public static void addLocalNotification(int id, String title, String message, int delaySeconds, boolean repeat, boolean playSound) {
        Intent intent = new Intent(mActivity.getApplicationContext(), ActionService.class);
        intent.putExtra("LocalNotificationId", id);
        intent.putExtra("LocalNotificationTitle", title);
        intent.putExtra("LocalNotificationMessage", message);
        intent.putExtra("LocalNotificationRepeat", repeat);
        intent.putExtra("LocalNotificationPlaySound", playSound);
        synchronized (mNotifications) {
            mNotifications.put(id, intent);
            mTriggerTimes.put(id, System.currentTimeMillis() + delaySeconds * 1000L);
        }
    }

    public static void startLocalNotifications() {
        Context context = mActivity.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        synchronized (mNotifications) {
            for (Map.Entry<Integer, Intent> entry : mNotifications.entrySet()) {
                Intent intent = entry.getValue();
                long triggerAt = mTriggerTimes.get(entry.getKey());
                PendingIntent pi = PendingIntent.getService(context, entry.getKey(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (intent.getBooleanExtra("LocalNotificationRepeat", false)) {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, pi);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
                }
            }
        }
    }
}
