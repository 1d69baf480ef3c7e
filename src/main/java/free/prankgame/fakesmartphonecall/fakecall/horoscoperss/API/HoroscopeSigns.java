/*
 * Holds one zodiac sign's name, horoscope text, drawable resource id and list position, with Gson
 * names for each field. getShortInfo joins the sign with today's date to make a header line.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HoroscopeSigns {

    @SerializedName("sign")
    String sign;
    @SerializedName("description")
    String description;
    @SerializedName("drawable")
    int drawable;

    /**
     * Not set by the constructor, so it stays 0 until setDataPosition is called.
     */
    @SerializedName("dataposition")
    int dataposition;

    public HoroscopeSigns(String title, String description, int drawable) {
        this.sign = title;
        this.description = description;
        this.drawable = drawable;

    }

    public void setDataPosition(int mDataPosition){
        this.dataposition = mDataPosition;
    }

    public int getDataPosition() {
        return dataposition;
    }

    public int getImageDrawable() {
        return drawable;
    }

    public String getDaily_Horoscope() {
        return description;
    }

    public String getSign() {
        return sign;
    }
    private String getCurrentTimeString() {
        // Create a DateFormatter object for displaying date in specified format.
        Calendar c = Calendar.getInstance();
        // LLLL is the standalone month name, EEEE the weekday name, dd a two-digit day and yyyy
        // the year, all in the default locale.
        DateFormat df = new SimpleDateFormat("LLLL, EEEE dd, yyyy");
        return df.format(c.getTime());

    }

    public String getShortInfo() {
        // For sign "Libra" this gives "Libra Horoscope for " followed by the formatted current
        // date.
        return sign + " Horoscope for " + getCurrentTimeString();
    }
}
