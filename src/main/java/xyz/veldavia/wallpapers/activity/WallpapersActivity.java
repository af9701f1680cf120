/*
 * Shows a pager over MyApplication.wallpaperList, which the caller must set before starting this
 * screen, opening at the position extra. The favourite, download and share buttons act on
 * wallpapers.get(currentPosition). In this class currentPosition is only set from the extra, so it
 * stays in step with the pager only through code that is given this activity. Download and share
 * go through startDownload, which checks the network and the storage permission; a request code of
 * 100 defers the work to onRequestPermissionsResult. DownloadTask saves the full picture, records
 * it in DatabaseHelper, then reports, shares or opens it. On back, the position is saved to shared
 * preferences.
 */
package xyz.veldavia.wallpapers.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.ads.WallpaperClickListener;
import app.ads.WallpapersCancelListener;
import app.ads.WallpapersPageChangeListener;
import app.databinding.ViewerBaseBinding;
import app.db.DatabaseHelper;
import app.image.AppGlide;
import app.model.GalleryItem;
import app.pager.AppUtils;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.singleton.MyApplication;

/**
 * Pages over MyApplication.wallpaperList from the "position" extra, with buttons to favour,
 * download, share and set the shown picture as wallpaper.
 */
public class WallpapersActivity extends AppCompatActivity {

    public ViewerBaseBinding binding;
    public ArrayList<GalleryItem> wallpapers;
    public int currentPosition;
    public String title;
    // The DownloadTask type to run once the storage permission (request code 100) is granted.
    public int pendingType;
    public WallpapersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallpapers);

        // The same list object the previous screen stored. getCount and every button read it.
        wallpapers = MyApplication.wallpaperList;
        // Favorites sends its action bar title, a CharSequence.
        CharSequence titleExtra = getIntent().getCharSequenceExtra("title");
        // Null when the extra is absent.
        title = titleExtra != null ? titleExtra.toString() : null;
        // Defaults to the first picture.
        currentPosition = getIntent().getIntExtra("position", 0);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        adapter = new WallpapersAdapter();
        binding.pager.setAdapter(adapter);
        // Set after setAdapter, because the pager has no pages to move to before it has an
        // adapter.
        binding.pager.setCurrentItem(currentPosition);
        WallpapersPageChangeListener pageChangeListener = new WallpapersPageChangeListener(this);
        binding.pager.addOnPageChangeListener(pageChangeListener);
        // The first page is not reported as a change: set its favourite icon the same way.
        pageChangeListener.onPageSelected(binding.pager.getCurrentItem());

        binding.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites are keyed by albumId, the large image url, and store summary as the
                // original.
                GalleryItem item = wallpapers.get(currentPosition);
                // The icon is switched to match the new state without reading the database again.
                if (DatabaseHelper.getInstance().isFavorite(item.albumId)) {
                    DatabaseHelper.getInstance().removeFavorite(item.albumId);
                    binding.favButton.setImageDrawable(getDrawable(R.drawable.ic_fav_off));
                } else {
                    DatabaseHelper.getInstance().addFavorite(item.albumId, item.summary);
                    binding.favButton.setImageDrawable(getDrawable(R.drawable.ic_fav_on));
                }
            }
        });
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0: save the file and confirm with a toast.
                startDownload(0);
            }
        });
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1: save the file, then share it.
                startDownload(1);
            }
        });
        binding.wallpaperImage.setOnClickListener(new WallpaperClickListener(adapter));
    }

    // Same steps as WallpaperClickListener: online only, and the storage permission first.
    private void startDownload(int type) {
        if (AppUtils.isNetworkAvailable()) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The permission answer arrives later in onRequestPermissionsResult, so the type
                // is kept until then.
                pendingType = type;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                new DownloadTask(type).execute();
            }
        } else {
            AppUtils.showToast(getString(R.string.connect_to_internet));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or dismissed request, which can give empty results, starts nothing.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new DownloadTask(pendingType).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list screen scrolls back to the picture last shown here.
        SharedPreferences.Editor editor = getSharedPreferences("SettingsActivity", MODE_PRIVATE).edit();
        editor.putInt("listViewPosition", currentPosition);
        editor.putBoolean("backPressed", true);
        editor.apply();
    }

    public class WallpapersAdapter extends PagerAdapter {

        /**
         * Lets code that only holds the adapter reach this activity and its context.
         */
        public final WallpapersActivity activity = WallpapersActivity.this;
        public final Context context = WallpapersActivity.this;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for every page; destroyItem removes it again.
            ImageView imageView = new ImageView(context);
            imageView.setContentDescription(title);
            // Pages show albumId, the large image url, not the grid thumbnail.
            AppGlide.with(MyApplication.getAppContext()).load(wallpapers.get(position).albumId)
                    .placeholder(R.drawable.photo).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return wallpapers.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so an identity check is enough.
            return view == object;
        }
    }

    /**
     * Downloads the full picture (summary) of the shown page to a file and records it under its
     * albumId; then type 0 says so, 1 shares the file and 2 opens it in ViewPhotoActivity.
     */
    public class DownloadTask extends AsyncTask<Void, Void, String> {

        private final int type;
        private final GalleryItem item;
        private ProgressDialog progressDialog;

        public DownloadTask(int type) {
            this.type = type;
            // The picture is captured now, so swiping during the download does not change which
            // picture is saved.
            this.item = wallpapers.get(currentPosition);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(WallpapersActivity.this);
            progressDialog.setMessage(getString(R.string.wallpaper_downloading));
            // Back cannot dismiss the dialog; only its Cancel button, whose listener is given this
            // task, can stop it.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(android.R.string.cancel), new WallpapersCancelListener(this));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                // summary holds the full-size picture url.
                URL url = new URL(item.summary);
                // The whole url path names the file, so pictures with the same file name differ.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        url.getPath().substring(1).replace('/', '_'));
                connection = (HttpURLConnection) url.openConnection();
                // Any status other than 200 returns null, which onPostExecute reports with an
                // error toast.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    // Cancellation is checked between chunks. A cancelled download deletes its
                    // partial file below.
                    if (isCancelled()) {
                        break;
                    }
                    output.write(buffer, 0, count);
                }
                output.close();
                input.close();
                if (isCancelled()) {
                    file.delete();
                    return null;
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onCancelled(String location) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(String location) {
            progressDialog.dismiss();
            if (location == null) {
                AppUtils.showToast(getString(R.string.error_message));
                return;
            }
            // addDownload replaces any earlier row for this picture.
            DatabaseHelper.getInstance().addDownload(item.albumId, location);
            if (type == 0) {
                AppUtils.showToast(getString(R.string.wallpaper_downloaded));
            } else if (type == 1) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Shares a file Uri to the saved copy with a generic image type.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(location)));
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
            } else {
                // Any type other than 0 or 1 opens the saved file in ViewPhotoActivity under this
                // screen's title.
                Intent intent = new Intent(WallpapersActivity.this, ViewPhotoActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("imageLocation", location);
                startActivity(intent);
            }
        }
    }
}
