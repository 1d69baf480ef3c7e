// Stand-in for the Google Mobile Ads banner (not served here): a plain view that the layout holds.
// It fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs, unlike the real AdView, which fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "banner ad requested (stand-in, nothing is fetched)");
    }
}
