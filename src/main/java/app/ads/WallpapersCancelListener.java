/*
 * Dialog button handler that cancels the download task it holds, whichever button or index
 * triggered the click.
 */
package app.ads;

import android.content.DialogInterface;

import xyz.veldavia.wallpapers.activity.WallpapersActivity;

public final class WallpapersCancelListener implements DialogInterface.OnClickListener {

    /** The provided task is cancelled. */

    public final WallpapersActivity.DownloadTask task;

    @Override
    public final void onClick(DialogInterface it, int i) {
        task.cancel(true);
    }

    public WallpapersCancelListener(WallpapersActivity.DownloadTask task) {
        this.task = task;
    }

}
