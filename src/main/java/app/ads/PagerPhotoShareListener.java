/*
 * Glide listener that waits for the pager activity's bitmap to finish loading, then saves it into
 * the device's shared image store and offers it to other apps through a share chooser. A failed
 * load does nothing except return false.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import xyz.veldavia.wallpapers.R;
import xyz.veldavia.wallpapers.activity.PagerPhotoActivity;

public class PagerPhotoShareListener implements RequestListener<Bitmap> {

    public final PagerPhotoActivity activity;

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // SET UP SHARING INTENT
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // insertImage stores the bitmap with an empty title and no description and returns its
        // content URI as a string. That string is parsed back into a Uri for EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(
                activity.getContentResolver(), resource, "", null)));
        shareIntent.setType("image/*");
        activity.startActivity(Intent.createChooser(
                shareIntent, activity.getString(R.string.share_to)));
        // Returning false means the listener has not consumed the event, so Glide still delivers
        // the bitmap to the request's target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                boolean isFirstResource) {
        // Returning false lets Glide's normal failure handling go ahead.
        return false;
    }

    public PagerPhotoShareListener(PagerPhotoActivity activity) {
        this.activity = activity;
    }

}
