package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.NotificationSender;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.MainActivity;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.R;
import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.SharedPrefsManager;

import java.util.Calendar;

/**
 * Broadcast Receiver to handle receiving of broadcasts related to our notifications.
 *
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The id is fixed, so each new notification replaces the one shown before.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * The key and the expected value must match. Only broadcasts carrying this pair post a
     * notification.
     */
    public static final String KEY_REQUEST_CODE_NOTIFY = "98";
    public static final String REQUEST_CODE_NOTIFY = "99";
    // Notification Manager
    private NotificationManager mNotificationManager;
    /**
     * These fields live on this receiver instance. cancelAlarm fills them itself when setAlarm did
     * not run on it.
     */
    private PendingIntent mPendingIntent;
    private AlarmManager mAlarmManager;

    // Notification builder
    NotificationCompat.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {


        // An intent with no extras at all makes getExtras() return null here. An intent whose key
        // is absent or different goes to the log branch.
        if (intent.getExtras().getString(KEY_REQUEST_CODE_NOTIFY) != null && intent.getExtras().getString(KEY_REQUEST_CODE_NOTIFY).equals(REQUEST_CODE_NOTIFY)) {

            // This default stays in place when no last-read sign can be read.
            String msg = "Horoscope is ready!";
            int img;
            // The receiver may run in a process where MainActivity never set this context.
            SharedPrefsManager.init(context);
            try {
                HoroscopeSigns lastRead = SharedPrefsManager.getLastRead();
                img = lastRead.getImageDrawable();
                msg = lastRead.getSign();
            } catch (NullPointerException e) {
                img = R.drawable.libra;
            }

            // Send Notification
            sendNotification(msg, img, context);
        } else {
            Log.d("debugTag", "fakeReceie!");
        }
    }

    /**
     * Create and send a new notification.
     *
     * @param msg text shown in the expanded notification
     */
    private void sendNotification(String msg, int lstRead, Context context) {
        // Get a notification manager from the OS
        mNotificationManager =
                (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // Create an intent for our app. This wont automatically start the app.
        Intent intentActivity = new Intent(context, MainActivity.class);

        // This will create a notification
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intentActivity, 0);

        // Create a new notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(lstRead)
                        .setContentTitle(context.getString(R.string.horoscope_ready))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(msg)
                        )
                        .setContentText("Do not wait to check your horoscope!");

        // Set the intent for the new notification
        mBuilder.setContentIntent(contentIntent);

        // Send the notification
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


    public void setAlarm(Context context) {

        mAlarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The extra pair added below is what onReceive checks for.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(AlarmReceiver.KEY_REQUEST_CODE_NOTIFY,
                AlarmReceiver.REQUEST_CODE_NOTIFY);

        // Request code 0 together with FLAG_CANCEL_CURRENT makes each call replace the earlier
        // pending broadcast, so repeated calls do not stack alarms.
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set; seconds and milliseconds keep the current values.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);

        // The first trigger is 08:30 today plus a day, which is tomorrow at 08:30 even if
        // today's 08:30 is still ahead. After that it repeats daily, inexactly, without waking the
        // device.
        mAlarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, mPendingIntent);
        // BootReceiver is enabled while an alarm is set, and cancelAlarm disables it again.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {
        // mAlarmManager is null if setAlarm did not run on this instance. The alarm is then found
        // by a pending broadcast to this receiver with request code 0, as setAlarm makes it.
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        }
        mAlarmManager.cancel(mPendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
