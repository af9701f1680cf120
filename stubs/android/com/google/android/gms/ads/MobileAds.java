// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds): nothing to set up, no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
