/*
 * Reacts only to the boot-completed broadcast, scheduling the daily alarm again through a new
 * AlarmReceiver given the broadcast's context; any other action is ignored.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.NotificationSender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the daily alarm again after a reboot. AlarmReceiver enables this receiver while an alarm is
 * set and disables it when the alarm is cancelled.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmReceiver().setAlarm(context);
        }
    }
}
