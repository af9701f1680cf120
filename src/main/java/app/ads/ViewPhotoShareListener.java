/*
 * Glide listener for the single-photo screen. Once the photo's bitmap has loaded, it inserts the
 * image into the shared MediaStore images collection and opens a chooser to send it to another
 * app. Failure leaves everything to Glide.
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
import xyz.veldavia.wallpapers.activity.ViewPhotoActivity;

public class ViewPhotoShareListener implements RequestListener<Bitmap> {

    public final ViewPhotoActivity activity;

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The bitmap is saved with an empty title and a null description. The returned content URI
        // string is parsed into the Uri that the receiving app reads from EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(
                activity.getContentResolver(), resource, "", null)));
        shareIntent.setType("image/*");
        activity.startActivity(Intent.createChooser(
                shareIntent, activity.getString(R.string.share_to)));
        // False tells Glide the event was not consumed, so the bitmap still reaches the request's
        // target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                boolean isFirstResource) {
        // Returning false keeps Glide's default failure handling.
        return false;
    }

    public ViewPhotoShareListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

}
