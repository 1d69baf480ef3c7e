/*
 * Robolectric tests of MainActivity against a local FeedServer that serves the signs from
 * stubs/horoscopefeed/signs.txt. They cover startup, the order and pictures of the parsed signs, a
 * failed fetch and its retry, opening a reading from the grid, the last-read sign after a restart,
 * and a rotation whose new fetch fails. start waits through Launcher.waitForSigns until the
 * fetched list is delivered. tap idles the main looper so that whatever a click posts has run
 * before the assertions.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;
import horoscopefeed.FeedServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer feed;

    @After
    public void stopFeed() {
        if (feed != null) {
            feed.stop(0);
        }
    }

    private void startFeed() throws Exception {
        // The data path is relative to the working directory, so the tests are run from the
        // project root.
        feed = FeedServer.start(Paths.get("stubs/horoscopefeed/signs.txt"));
    }

    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.waitForSigns(activity);
        return activity;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the resource id a drawable was loaded from, so it can be compared with R.drawable
     * values.
     */
    private static int pictureOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void startShowsMainScreenAndReceivesTheFeedInOrder() throws Exception {
        startFeed();
        MainActivity activity = start();

        // No reading has been opened yet, so the last-read view takes no taps.
        assertFalse(activity.findViewById(R.id.horo_last_read).isClickable());
        assertNotNull(activity.findViewById(R.id.admob_banner));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.mInterstitialAd.isLoaded());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Startup schedules exactly one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Items keep feed order: index 0 is Aries, 6 is Libra and 11 is Pisces, each with the
        // drawable named after it.
        assertEquals(12, activity.signs.size());
        HoroscopeSigns first = activity.signs.get(0);
        assertEquals("Aries", first.getSign());
        assertEquals(R.drawable.aries, first.getImageDrawable());
        assertTrue(first.getDaily_Horoscope().startsWith("A bold start"));
        assertEquals("Libra", activity.signs.get(6).getSign());
        assertEquals(R.drawable.pisces, activity.signs.get(11).getImageDrawable());
    }

    @Test
    public void unreachableFeedLeavesSignsNullAndOpeningFetchesAgain() throws Exception {
        // No server is started here, so the fetch fails; the 500 ms sleep gives the background
        // task time to finish before the looper is idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.signs);

        startFeed();
        // Tapping choose_sign without signs shows the wait toast and no grid, and starts a new
        // fetch that the now running server answers.
        tap(activity.findViewById(R.id.choose_sign));
        assertEquals("Please wait until horoscope Readings will be initliazed", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.zodiacListRecyclerView));
        Launcher.waitForSigns(activity);
        assertEquals(12, activity.signs.size());
    }

    @Test
    public void aTapOnASignOpensItsReadingAndBackReturnsToTheGrid() throws Exception {
        startFeed();
        MainActivity activity = start();
        tap(activity.findViewById(R.id.choose_sign));
        RecyclerView grid = activity.findViewById(R.id.zodiacListRecyclerView);
        assertEquals(12, grid.getChildCount());
        // Adapter position 2 is Gemini, the third item in feed order.
        assertEquals(R.drawable.gemini, pictureOf(((ImageView) grid.getChildAt(2)).getDrawable()));

        tap(grid.getChildAt(2));
        assertEquals(R.drawable.gemini, pictureOf(((ImageView) activity.findViewById(R.id.detail_logo)).getDrawable()));
        String info = ((TextView) activity.findViewById(R.id.detail_text_info)).getText().toString();
        assertTrue(info, info.startsWith("Gemini Horoscope for "));
        assertEquals(activity.signs.get(2).getDaily_Horoscope(),
                ((TextView) activity.findViewById(R.id.detail_text_full)).getText().toString());
        // The interstitial was shown, and a new one loaded once it closed.
        assertTrue(activity.mInterstitialAd.isLoaded());

        // Back leaves the reading and brings the grid back.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.detail_logo));
        assertNotNull(activity.findViewById(R.id.zodiacListRecyclerView));
    }

    @Test
    public void theLastReadSignShowsAfterARestartAndOpensItsReading() throws Exception {
        startFeed();
        MainActivity first = start();
        tap(first.findViewById(R.id.choose_sign));
        // Position 4 is Leo; opening its reading stores it as the last-read sign.
        tap(((RecyclerView) first.findViewById(R.id.zodiacListRecyclerView)).getChildAt(4));

        // A second activity in the same test stands for the restart; its last-read view shows Leo
        // and opens that reading.
        MainActivity again = start();
        View lastRead = again.findViewById(R.id.horo_last_read);
        assertTrue(lastRead.isClickable());
        assertEquals(R.drawable.leo, pictureOf(lastRead.getBackground()));
        tap(lastRead);
        String info = ((TextView) again.findViewById(R.id.detail_text_info)).getText().toString();
        assertTrue(info, info.startsWith("Leo Horoscope for "));
    }

    @Test
    public void aRotationBeforeTheFeedArrivesGoesBackToTheMainScreen() throws Exception {
        startFeed();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Launcher.waitForSigns(controller.get());
        tap(controller.get().findViewById(R.id.choose_sign));
        tap(((RecyclerView) controller.get().findViewById(R.id.zodiacListRecyclerView)).getChildAt(4));

        // The reading, with the grid below it, is restored, but the new activity's feed fails.
        feed.stop(0);
        // Cleared so stopFeed does not stop the server twice.
        feed = null;
        MainActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no signs after the failed fetch, neither the reading nor the grid is shown, only
        // the main screen with choose_sign.
        assertNull(rotated.findViewById(R.id.detail_logo));
        assertNull(rotated.findViewById(R.id.zodiacListRecyclerView));
        assertNotNull(rotated.findViewById(R.id.choose_sign));
    }
}
