// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // The stand-in draws no ad, so the size is not kept.
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Lacks the SDK's size and unit ID check.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "load " + adUnitId);
    }
}
