/*
 * Pager listener for the wallpapers screen that acts only when a page is selected. It starts
 * loading a fresh interstitial ad, records the new position in the activity, refreshes the options
 * menu, and sets the favourite button's icon from the database record of the selected wallpaper.
 */
package app.ads;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;

import app.db.DatabaseHelper;
import app.wallpapers.common.util.AdHelper;
import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.activity.WallpapersActivity;

/**
 * Listens for page changes and updates the WallpapersActivity
 */
public class WallpapersPageChangeListener implements ViewPager.OnPageChangeListener {

    public final WallpapersActivity activity;

    /**
     * Scroll offsets and scroll state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        // A new ad request is built and loaded into the shared static AdHelper.interstitialAd on
        // every page selection.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.interstitialAd.loadAd(adRequest);

        // currentPosition has to be set first because the favourite lookup below reads the
        // selected wallpaper from it. The position must also be a valid index into wallpapers.
        activity.currentPosition = position;
        activity.supportInvalidateOptionsMenu();

        // set the like icon
        if (DatabaseHelper.getInstance().isFavourite(
                activity.wallpapers.get(
                        activity.currentPosition).albumId)) {
            activity.binding.favButton
                    .setImageDrawable(
                            activity.getDrawable(
                                    R.drawable.ic_fav_on));
        } else {
            activity.binding.favButton
                    .setImageDrawable(
                            activity.getDrawable(
                                    R.drawable.ic_fav_off));
        }
    }

    public WallpapersPageChangeListener(WallpapersActivity activity) {
        this.activity = activity;
    }

}
