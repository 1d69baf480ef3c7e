/*
 * start builds MainActivity, polls the main looper until the fetched list lands in its signs
 * field, and prints the visible view tree. It then runs each word of the actions property through
 * act, printing the screen again after each one. act idles the looper after every action and
 * reports any toast. print walks the view tree depth first, naming each view's id, class, text and
 * the app's own pictures.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): Robolectric hosts the app. It builds MainActivity from the app's manifest and
 * resources, waits for the feed, prints the screen, then carries out the actions given in
 * -Dactions: a view's id name (a tap), a grid position, back, rotate, alarm or boot.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // setup runs the activity through create, start and resume before it is used.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitForSigns(activity);
        System.out.println(activity.signs == null ? "(the feed has not arrived)" : "(the feed has arrived)");
        printScreen(activity);
        // An empty or blank property splits into one empty string, which the check below skips.
        for (String action : System.getProperty("actions", "").trim().split("\\s+")) {
            if (action.isEmpty()) {
                continue;
            }
            System.out.println("> " + action);
            if (action.equals("rotate")) {
                // The activity is made anew from its saved state, as on a rotation.
                activity = controller.recreate().get();
            }
            act(activity, action);
            // A back press can finish the activity; nothing is printed after that.
            if (activity.isFinishing()) {
                System.out.println("(the app closed)");
                return;
            }
            printScreen(activity);
        }
    }

    /** Runs the main looper until the feed has arrived, or a few seconds have passed. */
    static void waitForSigns(MainActivity activity) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s; each idle runs the main-thread callback that
        // delivers the fetched list.
        for (int i = 0; i < 100 && activity.signs == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void act(MainActivity activity, String action) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        if (action.equals("rotate")) {
            waitForSigns(activity);
        } else if (action.equals("back")) {
            activity.onBackPressed();
        } else if (action.matches("\\d+")) {
            RecyclerView grid = activity.findViewById(R.id.zodiacListRecyclerView);
            // Positions count from 0 in adapter order, so "2" taps the third sign.
            grid.findViewHolderForAdapterPosition(Integer.parseInt(action)).itemView.performClick();
        } else if (action.equals("alarm")) {
            // Prints every notification posted so far, not only the one this alarm produced.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + " | icon " + app.getResources().getResourceEntryName(n.getSmallIcon().getResId())
                        + " | opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
            }
        } else if (action.equals("boot")) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                alarmManager.cancel(alarm.operation); // a reboot clears the alarms
            }
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                System.out.println("alarm: first " + new Date(alarm.getTriggerAtMs())
                        + ", every " + alarm.getIntervalMs() / 3600000 + " h, "
                        + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
            }
        } else {
            View view = activity.findViewById(app.getResources().getIdentifier(action, "id", app.getPackageName()));
            // A view that is not clickable is left alone, so the action does nothing.
            if (view.isClickable()) {
                view.performClick();
            }
        }
        // Runs the work the action posted, such as a fragment change or a toast, before the screen
        // is printed.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so the next action reports only its own toast.
            ShadowToast.reset();
        }
    }

    private static void printScreen(MainActivity activity) {
        System.out.println("---- screen ----");
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A hidden view and all its children are left out of the print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent);
        // Views without an id print as "-".
        line.append(view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-")
                .append(' ').append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView) {
            appendPicture(line, " picture ", ((ImageView) view).getDrawable());
        }
        appendPicture(line, " background ", view.getBackground());
        if (!view.isClickable() && view instanceof ImageButton) {
            line.append(" (not clickable)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A later child that fills the group with a background of its own hides those before it.
            int first = 0;
            // The last such child wins: if children 1 and 3 both fill the group, printing starts
            // at child 3.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getBackground() != null && child.getWidth() == group.getWidth()
                        && child.getHeight() == group.getHeight()) {
                    first = i;
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void appendPicture(StringBuilder line, String label, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int id = shadowOf(drawable).getCreatedFromResId();
        Context app = RuntimeEnvironment.getApplication();
        // Only resources of the app's own package are named; framework and library drawables print
        // nothing.
        if (id > 0 && app.getPackageName().equals(app.getResources().getResourcePackageName(id))) {
            line.append(label).append(app.getResources().getResourceEntryName(id));
        }
    }
}
