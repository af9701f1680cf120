/*
 * Sets up the about layout and a toolbar titled with the about label and an up arrow. The two
 * buttons get click listeners that are given this activity. The up arrow is handled as a back
 * press.
 */
package xyz.veldavia.wallpapers.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AboutWebsiteClickListener;
import app.ads.OssLicensesClickListener;

import xyz.veldavia.wallpapers.R;

/**
 * About screen: opens the website (privacy policy) and the open-source licenses.
 */
public final class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar_about);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar may return null.
        if (actionBar != null) {
            actionBar.setTitle(R.string.nav_about);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        findViewById(R.id.button_website).setOnClickListener(new AboutWebsiteClickListener(this));
        findViewById(R.id.button_licenses).setOnClickListener(new OssLicensesClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as back, so this screen closes and returns to whichever screen opened it.
        // super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
