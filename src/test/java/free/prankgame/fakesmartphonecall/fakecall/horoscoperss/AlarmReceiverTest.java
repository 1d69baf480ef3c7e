/*
 * Robolectric tests of AlarmReceiver and BootReceiver. setAlarm schedules a repeating daily alarm
 * and enables the boot receiver, and firing the alarm posts a notification built from the
 * last-read sign kept by SharedPrefsManager. A boot broadcast schedules the alarm again, and
 * cancelAlarm undoes both. The shadow alarm and notification managers show what was scheduled or
 * posted and fire alarms by hand; the main looper must be idled after a fire or broadcast so the
 * receiver actually runs.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.NotificationSender.AlarmReceiver;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.NotificationSender.BootReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ComponentName bootReceiver = new ComponentName(app, BootReceiver.class);

    /**
     * Fires the earliest scheduled alarm, idles the main looper so its broadcast reaches
     * AlarmReceiver, and returns what is posted under NOTIFICATION_ID; the alarm repeats and stays
     * scheduled, so this can be called again.
     */
    private Notification fire() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return notifications.getNotification(AlarmReceiver.NOTIFICATION_ID);
    }

    @Test
    public void theDailyAlarmPostsTheLastReadSignOrTheDefault() {
        // A process in which MainActivity never ran.
        SharedPrefsManager.init(null);
        new AlarmReceiver().setAlarm(app);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The first trigger must fall on tomorrow's day of the year at 8:30 local time; run at
        // 20:00 on day 100, it is expected on day 101 at 08:30.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        // setAlarm also enables BootReceiver, so the alarm can be set again after a reboot.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(bootReceiver));

        // With no last-read sign stored, the notification falls back to fixed text and the libra
        // icon.
        Notification none = fire();
        assertEquals("Horoscope is ready!", none.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.libra, none.getSmallIcon().getResId());

        // init(app) lets setLastRead store the sign; going back to null afterwards shows the
        // receiver finds the stored sign without the test's init.
        SharedPrefsManager.init(app);
        SharedPrefsManager.setLastRead(new HoroscopeSigns("Virgo", "Tidy one corner.", R.drawable.virgo));
        SharedPrefsManager.init(null);
        Notification read = fire();
        assertEquals(app.getString(R.string.horoscope_ready),
                read.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Virgo", read.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.virgo, read.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(read.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aBroadcastWithoutTheRequestPairPostsNothing() {
        // The request-code extra holds a value AlarmReceiver does not accept, so nothing is
        // posted.
        new AlarmReceiver().onReceive(app, new Intent().putExtra(AlarmReceiver.KEY_REQUEST_CODE_NOTIFY, "other"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void bootSetsTheAlarmAgainAndAnyReceiverCancelsItAndTheBootReceiver() {
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.setAlarm(app);
        // A reboot clears the alarms.
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.peekNextScheduledAlarm().operation);
        assertEquals(0, alarms.getScheduledAlarms().size());

        // Idling the looper delivers the broadcast to BootReceiver, which schedules the alarm
        // again with the same daily interval.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());

        // The boot receiver set this alarm, so a new receiver, as after a restart, cancels it.
        new AlarmReceiver().cancelAlarm(app);
        // cancelAlarm both removes the alarm and disables BootReceiver again.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(bootReceiver));
    }
}
