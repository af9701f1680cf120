// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener): ad events, all empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
