/*
 * Pages full-screen through the picture paths returned by DatabaseHelper.getAllImagePaths,
 * starting at the intent's position. Menu actions set a picture as wallpaper, share it, crop it in
 * place or go back. When the brightnessChecked preference is on (always off from API 23), the
 * system brightness is forced to maximum in manual mode while this screen is open. The saved mode
 * and level are restored on back or when the user leaves, and onResume raises the brightness again
 * after such a leave. currentPosition is kept current by the page listener, selects the picture
 * for every menu action, and is saved to preferences on back.
 */
package xyz.veldavia.wallpapers.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yalantis.ucrop.UCrop;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.io.File;
import java.util.ArrayList;

import app.ads.AutoHideToggleListener;
import app.ads.PagerPhotoShareListener;
import app.db.DatabaseHelper;
import app.image.AppGlide;
import app.image.AppRequestBuilder;
import app.pager.PageSelection;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.singleton.MyApplication;

public class PagerPhotoActivity extends AppCompatActivity {

    /**
     * Set in onUserLeaveHint, so that onResume knows the brightness was restored and has to be
     * raised again.
     */
    public boolean leftApp;
    /**
     * The system brightness level read just before the brightness is forced up; restoreBrightness
     * writes it back.
     */
    public int originalBrightness;
    public Boolean brightnessChecked;
    /**
     * The system brightness mode read at start; decides whether restoreBrightness switches
     * automatic mode back on.
     */
    public int brightnessMode;
    /**
     * Saved under CLICKED; on recreation it decides whether the system UI starts hidden or shown.
     */
    public Boolean fullscreen = false;
    public int currentPosition;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public PhotoPagerAdapter pagerAdapter;
    /**
     * The layout the adapter inflates for each page.
     */
    public int pageLayoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_photo);

        SharedPreferences settingsActivitySharedPref = getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        brightnessChecked = settingsActivitySharedPref.getBoolean("brightness_checked", true);

        // On API 23 and above the brightness feature is always off, whatever the stored preference
        // says.
        if (Build.VERSION.SDK_INT >= 23)
            brightnessChecked = false;

        if (brightnessChecked) {
            ContentResolver contentResolver = getContentResolver();
            try {
                // Read before setScreenBrightness switches the mode to manual, so the user's own
                // mode is the one restored later.
                brightnessMode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setScreenBrightness(255);
        }

        Toolbar pagerPhotoToolbar = findViewById(R.id.toolbar_pager_photo);
        setSupportActionBar(pagerPhotoToolbar);

        pageLayoutId = R.layout.single_pager_view;

        if (getSupportActionBar() != null) {
            ActionBar pagerPhotoActionBar = getSupportActionBar();
            pagerPhotoActionBar.setTitle(getString(R.string.download_activity_name));
            pagerPhotoActionBar.setDisplayHomeAsUpEnabled(true);
            pagerPhotoActionBar.setDisplayShowHomeEnabled(true);
        }

        Intent pagerPhotoIntent = getIntent();
        Bundle pagerPhotoBundle = pagerPhotoIntent.getExtras();
        currentPosition = pagerPhotoBundle.getInt("position");
        imagePaths.addAll(DatabaseHelper.getInstance().getAllImagePaths());

        ViewPager pagerPhotoViewPager = findViewById(R.id.viewpager_photo);
        pagerAdapter = new PhotoPagerAdapter();
        pagerPhotoViewPager.setAdapter(pagerAdapter);
        // setCurrentItem clamps the index into the adapter's range, so reading it back afterwards
        // gives the page actually shown.
        pagerPhotoViewPager.setCurrentItem(currentPosition);

        // The transformer receives the id of the image view inside each page.
        pagerPhotoViewPager.setPageTransformer(true,new PageSelection(R.id.imageView10));

        currentPosition = pagerPhotoViewPager.getCurrentItem();

        pagerPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition on the page in view; every menu action and the saved list
                // position depend on it.
                currentPosition = position;
            }
        });

        // Restored after setScreenBrightness has run. On recreation that call reads the level and
        // mode already raised, so the saved values put back the ones from before the first raise.
        if (savedInstanceState != null) {
            originalBrightness = savedInstanceState.getInt("ORIGINAL_BRIGHTNESS");
            fullscreen = savedInstanceState.getBoolean("CLICKED");
            brightnessMode = savedInstanceState.getInt("BRIGHTNESS_MODE");
            if (fullscreen) {
                hideSystemUi();
            } else {
                showSystemUi();
            }
        }

    }

    // handle all results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes 4 and 2 only confirm success with a toast; a successful crop refreshes the
        // pages.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(PagerPhotoActivity.this, R.string.picture_shared, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(PagerPhotoActivity.this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                // Rebuilds every page so that the cropped file replaces the old image on screen.
                pagerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only after a leave has restored the brightness; any other resume leaves it alone.
        if (leftApp && brightnessChecked) {
            leftApp = false;
            setScreenBrightness(255);
        }
    }

    public final void hideSystemUi() {
        // Both helpers act only when an action bar exists; without one the system UI is left
        // unchanged.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public final void showSystemUi() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving with Home or by switching apps restores the user's brightness, and onResume
        // raises it again on return.
        leftApp = true;
        if (brightnessChecked)
            restoreBrightness();
    }

    /**
     * Switches the system to manual mode, records the current level as the one to restore, then
     * writes the clamped value; for example, 300 becomes 255 and -5 becomes 0.
     */
    public void setScreenBrightness(int brightness) {
        ContentResolver contentResolver = getContentResolver();

        try {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Overwritten on every call, so the brightness has to be restored before it is raised
            // again, or the raised level would be saved as original; onUserLeaveHint restores it
            // first.
            originalBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (brightness < 0)
            brightness = 0;
        else if (brightness > 255)
            brightness = 255;

        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public void restoreBrightness() {
        ContentResolver contentResolver = getContentResolver();

        // Any mode other than automatic, including 0 when the mode was never read, restores manual
        // mode.
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, originalBrightness);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // After finishing, stores the last viewed index and a backPressed flag in the
        // SettingsActivity preferences.
        super.onBackPressed();
        if (brightnessChecked)
            restoreBrightness();

        SharedPreferences settingsActivitySharedPref = getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        SharedPreferences.Editor settingsActivitySharedPrefEditor = settingsActivitySharedPref.edit();
        settingsActivitySharedPrefEditor.putInt("listViewPosition", currentPosition);
        settingsActivitySharedPrefEditor.putBoolean("backPressed", true);
        settingsActivitySharedPrefEditor.apply();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("ORIGINAL_BRIGHTNESS", originalBrightness);
        outState.putBoolean("CLICKED", fullscreen);
        outState.putInt("BRIGHTNESS_MODE", brightnessMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_set_as) {
            Intent pagerPhotointent = new Intent(PagerPhotoActivity.this, SetWallpaperActivity.class);
            // Hands the current picture to SetWallpaperActivity as a file URI with a generic image
            // type.
            pagerPhotointent.setDataAndType(Uri.fromFile(new File(imagePaths.get(currentPosition))), "image/*");
            pagerPhotointent.putExtra("mimeType", "image/*");
            startActivity(pagerPhotointent);
        } else if (id == R.id.action_share_pager) {
            String myPictureUrl = imagePaths.get(currentPosition);

            AppRequestBuilder<Bitmap> builder = AppGlide.with(MyApplication.getAppContext()).asBitmap();
            builder.load(new File(myPictureUrl));

            // Requests a copy limited to 1500x1500 for sharing; the listener handles the share
            // once the bitmap is ready.
            AppRequestBuilder<Bitmap> appRequestBuilder = builder.setDiskCacheStrategy(DiskCacheStrategy.ALL).applyOptions(new RequestOptions().override(1500, 1500));


            PagerPhotoShareListener pagerPhotoShareListener = new PagerPhotoShareListener(PagerPhotoActivity.this);
            appRequestBuilder.listener(pagerPhotoShareListener);
            appRequestBuilder.transition(BitmapTransitionOptions.withCrossFade());
            appRequestBuilder.submit();


        } else if (id == R.id.action_edit) {
            Uri source = Uri.fromFile(new File(imagePaths.get(currentPosition)));
            // Source and destination are the same URI, so the crop overwrites the picture; the
            // REQUEST_CROP result then refreshes the pager.
            UCrop.of(source, source).useSourceImageAspectRatio().start(this);
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Holds the enclosing activity for code that is given the adapter.
         */
        public final PagerPhotoActivity activity = PagerPhotoActivity.this;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand; the view itself is the
            // page key that isViewFromObject checks.
            View view = getLayoutInflater().inflate(pageLayoutId, null);
            SubsamplingScaleImageView imageView = view.findViewById(R.id.imageView10);

            ImageSource source = ImageSource.uri(imagePaths.get(position));
            imageView.setImage(source);
            // Each page's click listener is built from this adapter.
            imageView.setOnClickListener(new AutoHideToggleListener(this));
            container.addView(view);
            return view;
        }

        // recreate the pages on notifyDataSetChanged so an edited picture is reloaded
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
