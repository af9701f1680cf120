/*
 * Shows the automatic wallpaper changer screen; inflating its layout is the only thing this class
 * does.
 */
package xyz.veldavia.wallpapers.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import xyz.veldavia.wallpapers.R;

public final class AutoWallpaperChangerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_wallpaper_changer);
    }
}
