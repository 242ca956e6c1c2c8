/*
 * Checks that local notifications the game schedules are alarms by the time the game activity is
 * closed, and that the alarm's service posts a notification only when the game is not in front.
 * The first test schedules two notifications and closes the game inside NoExit, so any System.exit
 * during teardown does not end the test JVM. It then runs the first alarm's intent through
 * ActionService by hand. The second test runs the same service while the game is still resumed and
 * expects nothing posted.
 */
package com.peldenia.ddtank.localNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.peldenia.ddtank.mmog.Launch;
import com.peldenia.ddtank.mmog.NoExit;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    /**
     * Each test gets a fresh Robolectric application, so these shadows start with no alarms or
     * notifications.
     */
    private final AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    private final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    @Test
    public void closedGamePostsItsNotifications() {
        ActivityController<?> game = Launch.game(null);
        LocalNotificationHelper.addLocalNotification(7, "Energy", "Your energy is full", 60, false, true);
        // Id 8 is expected as the second alarm, the one whose interval is a day.
        LocalNotificationHelper.addLocalNotification(8, "Daily gift", "Come back for your gift", 3600, true, false);
        NoExit.run(() -> game.pause().stop().destroy());

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // getSavedIntent reads the intent wrapped in the alarm's PendingIntent; its
        // LocalNotificationId extra ties the alarm to notification 7.
        Intent energy = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(ActionService.class.getName(), energy.getComponent().getClassName());
        assertEquals(7, energy.getIntExtra("LocalNotificationId", 0));
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(1).interval);

        // handleIntent runs the service's work on the test thread, standing in for the alarm
        // firing.
        Robolectric.buildIntentService(ActionService.class, energy).create().handleIntent();
        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Energy", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your energy is full", shadowOf(posted).getContentText().toString());
        // The alarm count drops from two to one once the service has handled id 7.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void nothingIsPostedWhileTheGameIsInFront() {
        Launch.game(null);
        // Built by hand with the same extra that a scheduled alarm carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionService.class).putExtra("LocalNotificationId", 7);
        Robolectric.buildIntentService(ActionService.class, intent).create().handleIntent();
        // With the game activity resumed, the service posts nothing for id 7.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

}
