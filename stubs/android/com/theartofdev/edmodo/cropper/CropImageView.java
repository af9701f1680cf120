// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageView): shows the picture of a Uri,
// rotates it, and crops the largest centred rectangle of the fixed aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends FrameLayout {

    private final ImageView imageView;
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes the picture synchronously on the calling thread; a picture that cannot be read leaves no image loaded. */
    public void setImageUriAsync(Uri uri) {
        bitmap = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // the picture cannot be read: no image is loaded
        }
        imageView.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** Rotates the loaded picture clockwise by the given degrees. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Crops the largest centred rectangle of the fixed aspect ratio (the whole picture when the ratio is not fixed)
     * and hands the result to the listener on the main looper.
     */
    public void getCroppedImageAsync() {
        final CropResult result;
        if (bitmap == null) {
            result = new CropResult(null, new IllegalStateException("No image loaded"));
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
                if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                    width = (int) ((long) height * aspectRatioX / aspectRatioY);
                } else {
                    height = (int) ((long) width * aspectRatioY / aspectRatioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            result = new CropResult(cropped, null);
        }
        if (onCropImageCompleteListener == null) {
            return;
        }
        final OnCropImageCompleteListener listener = onCropImageCompleteListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCropImageComplete(CropImageView.this, result);
            }
        });
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public interface OnCropImageCompleteListener {

        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {

        private final Bitmap bitmap;
        private final Exception error;

        public CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }
}
