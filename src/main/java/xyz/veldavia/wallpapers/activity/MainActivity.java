/*
 * Hosts the home screen: a four-tab pager of category and picture fragments, a navigation drawer
 * that opens the other screens, a search action and an adaptive banner ad. It registers itself as
 * MarkerHolder.instance on create and clears that field on destroy, but only if it is still
 * registered. A launch counter in the Rate preferences is advanced in onCreate. In onBackPressed
 * that counter decides whether leaving shows the rating dialog instead of closing. The drawer
 * toggle is kept in a field so configuration changes can be forwarded to it.
 */
package xyz.veldavia.wallpapers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ads2.CategoryFragment;
import app.ads2.PictureFragment;
import app.image.MarkerHolder;
import app.pager.AppUtils;
import app.pager.RatingDialogHelper;

import xyz.veldavia.wallpapers.R;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, MarkerHolder.Marker {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The number key cycles 1, 2, 3, 4, 0 across launches: a stored 4 resets to 0, and
        // anything lower is incremented. On a first launch the default 0 is read and 1 is stored.
        SharedPreferences rateSharedPref = getSharedPreferences("Rate", MODE_PRIVATE);
        SharedPreferences.Editor rateSharedPrefEditor = rateSharedPref.edit();

        int i = rateSharedPref.getInt("number", 0);
        if (i > 3)
            rateSharedPrefEditor.putInt("number", 0);
        else { i+= 1;
            rateSharedPrefEditor.putInt("number", i);
        }

        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value by the time onBackPressed reads it.
        rateSharedPrefEditor.apply();


        MarkerHolder.Marker mainMarker = this;
        // Makes this activity the current marker, replacing any previous one.
        MarkerHolder.instance = mainMarker;

        ViewPager mainViewPager = findViewById(R.id.viewPager_main);
        TabLayout mainTabLayout = findViewById(R.id.tab_layout);

        PagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainViewPager.setAdapter(mainPagerAdapter);
        // A limit of 5 exceeds the 4 pages, so every page stays alive once it has been created.
        mainViewPager.setOffscreenPageLimit(5);
        mainPagerAdapter.notifyDataSetChanged();
        mainTabLayout.setupWithViewPager(mainViewPager);
        mainViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTabLayout));


        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_drawer_main);
        navigationView.setNavigationItemSelectedListener(this);

        Toolbar mainToolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(mainToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.explore_name);
        }
        // The toggle ties the drawer to the toolbar's navigation button; syncState sets the icon
        // to match whether the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mainToolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        FrameLayout adContainerView = findViewById(R.id.ll_ad);
        AdView adView = new AdView(this);
        // The ad view is built in code so that its adaptive size can be computed from the window
        // width before loading.
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();

        // The size is set before loadAd, which needs it.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Converts the display width from pixels to density-independent pixels for the adaptive
     * banner; for example, 1080 px at density 2.625 gives (int) 411.43 = 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press, so closing the drawer never also brings up the
        // rating prompt.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        SharedPreferences rateSharedPref = getSharedPreferences("Rate", MODE_PRIVATE);
        // The default 3 only matters if onCreate never stored a value. Once onCreate has run, the
        // stored number is 1 on the first launch and on every fifth launch after it. On those
        // launches, while rated is still later, the dialog is shown instead of leaving.
        int ratingPrefNumber = rateSharedPref.getInt("number", 3);
        String ratingPrefString = rateSharedPref.getString("rated", "later");

        if (ratingPrefNumber == 1 && ratingPrefString.equalsIgnoreCase("later")) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                drawerLayout.closeDrawer(GravityCompat.START);
            RatingDialogHelper.showRatingDialog(true, this);
        } else super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_search) {

            Intent intent = new Intent(this, SearchActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            if (AppUtils.isNetworkAvailable()) {
                // Search opens only when a network is available; otherwise a toast asks the user
                // to connect.
                startActivityForResult(intent, 0);
            } else {
                AppUtils.showToast(getString(R.string.connect_to_internet));
            }

            // Runs in both branches, and together with the NO_ANIMATION flag it suppresses the
            // transition.
            overridePendingTransition(0, 0);
        }

        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each drawer entry opens its own screen; any item, matched or not, closes the drawer
        // afterwards.
        if (id == R.id.nav_favorites) {
            startActivity(new Intent(this, FavoritesActivity.class));
        } else if (id == R.id.nav_downloads) {
            startActivity(new Intent(this, DownloadsActivity.class));
        } else if (id == R.id.nav_auto_wallpaper) {
            startActivity(new Intent(this, AutoWallpaperChangerActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    public class MainPagerAdapter extends FragmentStatePagerAdapter {

        public MainPagerAdapter(FragmentManager mainFragmentManager) {
            // Only the visible fragment reaches the resumed state; the others stay started.
            super(mainFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Tab 0 is the category list. Tabs 1 to 3 are picture fragments that receive their
            // index in the position argument, for example 2 for the popular tab in the title order
            // below.
            if (position == 0) {
                return new CategoryFragment();
            }
            PictureFragment pictureFragment = new PictureFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            pictureFragment.setArguments(bundle);
            return pictureFragment;
        }

        @Override
        public int getCount() {
            // Must agree with the titles below and with the positions handled by getItem.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Write Title of each Tab
            switch (position) {
                case 0:
                    return getString(R.string.tab_categories);
                case 1:
                    return getString(R.string.tab_recent);
                case 2:
                    return getString(R.string.tab_popular);
                case 3:
                    return getString(R.string.tab_random);
                default:
                    return null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed activity is let go, unless a newer MainActivity has already taken its place.
        if (MarkerHolder.instance == this)
            MarkerHolder.instance = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActionBarDrawerToggle drawerToggle = this.drawerToggle;
        // Keeps the drawer toggle icon correct after rotation and other configuration changes.
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
