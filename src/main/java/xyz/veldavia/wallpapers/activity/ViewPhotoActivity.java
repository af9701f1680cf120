/*
 * Shows the downloaded file named by the imageLocation extra through Glide, under the title extra.
 * Tapping the image hands this activity to a toggle listener. The last step of onCreate asks
 * ScreenEvents to show an interstitial. The menu can share the same file as a bitmap, or open
 * SetWallpaperActivity with the file's Uri.
 */
package xyz.veldavia.wallpapers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.ads.ViewPhotoShareListener;
import app.ads.ViewPhotoToggleListener;
import app.image.AppGlide;
import app.utils.ScreenEvents;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.singleton.MyApplication;

/**
 * Shows one downloaded picture, the file at "imageLocation", titled by "title"; a tap toggles
 * fullscreen and the menu shares it or sets it as wallpaper.
 */
public class ViewPhotoActivity extends AppCompatActivity {

    /**
     * Starts false. It is public, so code that is given this activity can read and change it.
     */
    public boolean fullscreen = false;
    private File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);

        Toolbar toolbar = findViewById(R.id.toolbar_view_photo);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // new File throws NullPointerException when the imageLocation extra is missing.
        file = new File(getIntent().getStringExtra("imageLocation"));
        ImageView imageView = findViewById(R.id.imageView_view_photo);
        AppGlide.with(MyApplication.getAppContext()).load(file).into(imageView);
        imageView.setOnClickListener(new ViewPhotoToggleListener(this));

        // Called after the view is set up, so the screen is ready even when no interstitial is
        // shown.
        ScreenEvents.onScreenOpened();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share_photo) {
            // The listener shares the bitmap once it is loaded.
            AppGlide.with(MyApplication.getAppContext()).asBitmap().load(file)
                    .listener(new ViewPhotoShareListener(this)).submit();
        } else if (id == R.id.action_set_wallpaper) {
            Intent intent = new Intent(this, SetWallpaperActivity.class);
            // A file Uri with a generic image type, so the receiving screen reads the picture from
            // the file.
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            startActivity(intent);
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
