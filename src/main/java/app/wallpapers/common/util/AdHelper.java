package app.wallpapers.common.util;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.singleton.MyApplication;

/**
 * Holds the app's one interstitial ad. It is made on first use, with the application context, so
 * every screen shares it; WallpapersPageChangeListener loads it and ScreenEvents shows it.
 */
public final class AdHelper {

    public static InterstitialAd interstitialAd;

    static {
        // Runs on the first access to AdHelper, so MyApplication.getAppContext() must already
        // return a context by then.
        Context context = MyApplication.getAppContext();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_id));
    }

    private AdHelper() {
    }
}
