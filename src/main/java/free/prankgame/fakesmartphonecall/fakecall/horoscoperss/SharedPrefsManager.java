/*
 * Static wrapper over one private SharedPreferences file that stores the last read horoscope sign
 * as Gson JSON, a registration id and an app version. A Context must be supplied through init or
 * instance(Context) before any getter or setter is called, since getPrefs reads the static
 * context.
 */
package free.prankgame.fakesmartphonecall.fakecall.horoscoperss;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import free.prankgame.fakesmartphonecall.fakecall.horoscoperss.API.HoroscopeSigns;

public class SharedPrefsManager {

    private static final String PREFS_NAME = "HOROSCOPE_PREFS";

    private static final String PREF_APP_VER = "appVersion";
    private static final int PREF_DEFAULT_APP_VER = Integer.MIN_VALUE;

    private static final String PREF_REGID = "RegId";
    private static final String PREF_DEFAULT_REGID = "";

    private static final String PREF_LASTREAD = "isUserAnonymous";
    private static final String DEFAULT_PREF_LASTREAD = "[]";

    /**
     * The instance methods return this shared object, but all data methods are static.
     */
    private static SharedPrefsManager mSingleton = new SharedPrefsManager();

    private static Context mContext;

    public static SharedPrefsManager instance(Context context) {
        // Each call replaces the stored context, so getPrefs uses the context from the latest
        // caller.
        mContext = context;
        return mSingleton;
    }

    public static SharedPrefsManager instance() {
        return mSingleton;
    }

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Throws NullPointerException if no context has been set yet.
     */
    public static SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static HoroscopeSigns getLastRead() {
        HoroscopeSigns obj = null;
        try {
            Gson gson = new Gson();
            // When nothing is stored, the default text is parsed instead; any JsonSyntaxException
            // is printed and null is returned, which loadLastRead treats as no last read.
            String json = getPrefs().getString("MyObject", "[]");
            obj = gson.fromJson(json, HoroscopeSigns.class);
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void setLastRead(HoroscopeSigns myObject) {
        SharedPreferences.Editor editor = getPrefs().edit();
        Gson gson = new Gson();
        String json = gson.toJson(myObject);
        editor.putString("MyObject", json);
        // commit writes synchronously, so the value is saved when the method returns.
        editor.commit();
    }

    public static void storeRegId(String regId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(PREF_REGID, regId);
        editor.commit();
    }

    public static String getRegId() {
        return getPrefs().getString(PREF_REGID, PREF_DEFAULT_REGID);
    }

    public static void storeAppVer(int appVer) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(PREF_APP_VER, appVer);
        editor.commit();
    }

    public static int getAppVer() {
        // Integer.MIN_VALUE is returned when no version has been stored.
        return getPrefs().getInt(PREF_APP_VER, PREF_DEFAULT_APP_VER);
    }
}
