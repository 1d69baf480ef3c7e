/*
 * Downloads an RSS document from the stored URL on an AsyncTask worker thread. It pulls each
 * item's title and description out with an XmlPullParser and matches the title to a drawable of
 * the same lower-cased name through the stored Context. The list reaches the listener in
 * onPostExecute, on the main thread. The listener is only read there, so setmHorosInterface may
 * come before or after fetchXML as long as it lands before the download ends. Each fetchXML call
 * starts its own task, so two calls deliver two lists.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fetches the horoscope RSS feed off the main thread and hands one HoroscopeSigns per item, in feed
 * order, to the listener on the main thread. A failed fetch is logged and hands nothing on.
 */
public class HoroReceiver {

    private String mUrl;
    private Context mContext;
    private HoroscopeReceivedInterface mHorosInterface;

    public HoroReceiver(String url, Context context) {
        mUrl = url;
        mContext = context;
    }

    public void setmHorosInterface(HoroscopeReceivedInterface mHorosInterface) {
        this.mHorosInterface = mHorosInterface;
    }

    public void fetchXML() {
        new AsyncTask<Void, Void, List<HoroscopeSigns>>() {
            @Override
            protected List<HoroscopeSigns> doInBackground(Void... params) {
                try {
                    // Opening the connection sends nothing yet; the request goes out when
                    // getInputStream is called.
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
                    try {
                        return parse(conn.getInputStream());
                    } finally {
                        // Runs whether parse returns or throws, so the connection is released on
                        // both paths.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Any I/O, HTTP or XML error ends here and yields null, which onPostExecute
                    // treats as nothing to deliver.
                    Log.e("HoroReceiver", "fetch failed: " + mUrl, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<HoroscopeSigns> signs) {
                if (signs != null && mHorosInterface != null) {
                    mHorosInterface.HoroscopesReceived(signs);
                }
            }
        }.execute();
    }

    private List<HoroscopeSigns> parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the document itself.
        parser.setInput(in, null);
        List<HoroscopeSigns> signs = new ArrayList<>();
        String title = null;
        String description = null;
        boolean inItem = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Only tags inside an item count, so the channel's own title, which comes before
                // the first item, is skipped.
                if (parser.getName().equals("item")) {
                    inItem = true;
                } else if (inItem && parser.getName().equals("title")) {
                    title = parser.nextText().trim();
                } else if (inItem && parser.getName().equals("description")) {
                    description = parser.nextText().trim();
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                // The sign's picture is the drawable named after it, as R.drawable.aries for "Aries".
                int drawable = mContext.getResources().getIdentifier(
                        title.toLowerCase(Locale.US), "drawable", mContext.getPackageName());
                // getIdentifier gives 0 when no drawable has that name, so an unknown sign gets 0
                // as its picture.
                signs.add(new HoroscopeSigns(title, description, drawable));
                inItem = false;
            }
        }
        return signs;
    }

    public interface HoroscopeReceivedInterface {
        void HoroscopesReceived(List<HoroscopeSigns> signs);
    }
}
