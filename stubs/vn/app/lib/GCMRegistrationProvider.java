// Stand-in for the push registration library (not served here): it keeps the values it is given and
// logs the registration; nothing reaches a push service.
package vn.app.lib;

import android.content.Context;
import android.util.Log;

public class GCMRegistrationProvider {

    private Context mContext;
    private String mAppName;
    private int mIcon;

    public GCMRegistrationProvider(Context context) {
        mContext = context;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setDefaultGCMGraphics(int icon) {
        mIcon = icon;
    }

    public void registerInGCM() {
        Log.d("GCMRegistration", "register " + mAppName + " (" + mContext.getPackageName() + ", icon " + mIcon + ")");
    }
}
