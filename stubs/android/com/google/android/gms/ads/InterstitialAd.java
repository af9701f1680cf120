// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.InterstitialAd): a full-screen ad that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad ever fills, and the app sets no listener here to hear of it.
    }

    /** Never loaded, as no ad ever fills. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public void show() {
    }
}
