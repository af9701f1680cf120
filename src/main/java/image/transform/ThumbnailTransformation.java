package image.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Transformation for grid thumbnails: scales a picture down to fit the thumbnail's target size,
 * keeping its aspect ratio; a picture that already fits is left as it is.
 */
public class ThumbnailTransformation extends BitmapTransformation {
	private static final String ID = "image.transform.ThumbnailTransformation";
	/**
	 * These bytes form the disk cache key. Changing ID changes the key, so thumbnails cached under
	 * the old one are not found.
	 */
	private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// Only shrinks: 2000x1000 into 500x500 gives 500x250, while a 400x200 source comes back
		// unchanged.
		return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public boolean equals(Object o) {
		// Holds no state, so every instance gives the same result and shares a cache key.
		return o instanceof ThumbnailTransformation;
	}

	@Override
	public int hashCode() {
		// Every instance is equal, so all must share one hash.
		return ID.hashCode();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
	}
}
