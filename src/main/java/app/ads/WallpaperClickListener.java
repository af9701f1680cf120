/*
 * Click handler in the wallpapers pager that either opens or downloads the current wallpaper. It
 * looks up the wallpaper at the activity's currentPosition in DatabaseHelper by album id. If that
 * wallpaper is recorded as downloaded, it starts ViewPhotoActivity with the title and the stored
 * local path. Otherwise, when the network is available and storage write permission is granted, it
 * runs a DownloadTask; when the permission is missing, it requests it first.
 */
package app.ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.db.DatabaseHelper;
import app.pager.AppUtils;
import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.activity.ViewPhotoActivity;
import xyz.veldavia.wallpapers.activity.WallpapersActivity;

public final class WallpaperClickListener implements View.OnClickListener {

    public final WallpapersActivity.WallpapersAdapter holder;

    @Override
    public final void onClick(View it) {
        // currentPosition must be a valid index into wallpapers, or get throws
        // IndexOutOfBoundsException. The same item is looked up again below to fetch its local
        // path.
        if(DatabaseHelper.getInstance().isDownloaded(
                holder.activity.wallpapers.get(
                        holder.activity.currentPosition).albumId)) {

            // if image is already downloaded
            Intent intent = new Intent(holder.context, ViewPhotoActivity.class);
            intent.putExtra("title", holder.activity.title);
            intent.putExtra("imageLocation",
                    DatabaseHelper.getInstance().getLocalPath(
                            holder.activity.wallpapers.get(
                                    holder.activity.currentPosition).albumId));
            holder.context.startActivity(intent);
        } else {
            // if image is not downloaded
            if (AppUtils.isNetworkAvailable()) {
                if (ContextCompat.checkSelfPermission(holder.activity.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // pendingType is set to 2, the same value the granted branch passes to
                    // DownloadTask. The permission request uses request code 100, which comes back
                    // with the activity's permission result.
                    holder.activity.pendingType = 2;
                    ActivityCompat.requestPermissions(holder.activity,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 100);
                } else {
                    holder.activity.new DownloadTask(2).execute();
                }
            } else {
                // When offline, nothing is downloaded and only a toast is shown.
                AppUtils.showToast(
                        holder.activity.getString(R.string.connect_to_internet));
            }
        }
    }

    public WallpaperClickListener(WallpapersActivity.WallpapersAdapter holder) {
        this.holder = holder;
    }
}
