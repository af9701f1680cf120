/*
 * Click listener for SetWallpaperActivity that picks its work by an action code. Action 0 toggles
 * fullWidth and then recomputes the crop aspect. Action 1 rotates the crop image by 90 degrees
 * through the activity's binding. Any other code ends in a NullPointerException from throw null.
 */
package unnamed;

import android.view.View;

import app.databinding.CropBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import xyz.veldavia.wallpapers.activity.SetWallpaperActivity;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public void onClick(final View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            else {
                CropBaseBinding binding = ((SetWallpaperActivity)this.target).binding;
                // If binding has not been assigned yet, the Kotlin intrinsic throws
                // UninitializedPropertyAccessException naming binding, so the rotation never runs.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.cropImageView.rotateImage(90);
            }
        }
        else {
            ((SetWallpaperActivity)this.target).fullWidth = !((SetWallpaperActivity)this.target).fullWidth;
            ((SetWallpaperActivity)this.target).updateCropAspect();
        }
    }

    public SetWallpaperClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
}
