// Stand-in for the Google Mobile Ads interstitial (not served here). loadAd makes it loaded at once;
// show displays nothing real, clears loaded and tells the listener the ad was closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Unlike the real ad, nothing is shown and onAdClosed runs at once.
     */
    public void show() {
        Log.d("InterstitialAd", "interstitial shown and closed (stand-in): " + mAdUnitId);
        mLoaded = false;
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
