// Stand-in for the Google Mobile Ads listener (not served here): only the callback the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
