/*
 * An IntentService whose onHandleIntent is empty, so every intent delivered to it has no effect.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.NotificationSender;

import android.app.IntentService;
import android.content.Intent;

public class SchedulingService extends IntentService {

    public SchedulingService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
