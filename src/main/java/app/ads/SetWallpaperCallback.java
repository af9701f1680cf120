/*
 * Kotlin one-argument callback for the wallpaper activity. It stores the value it receives as the
 * activity's screenFlags, then asks the crop view to crop its image asynchronously, so the flags
 * are already stored when the crop is requested.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.databinding.CropBaseBinding;
import xyz.veldavia.wallpapers.activity.SetWallpaperActivity;

public final class SetWallpaperCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final SetWallpaperActivity activity;

    @Override
    public Unit invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument must be an Integer: any other type raises ClassCastException, and a null
        // argument is rejected by the check above.
        activity.screenFlags = (Integer) it;
        CropBaseBinding crop = activity.binding;
        if (crop == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        crop.cropImageView.getCroppedImageAsync();
        return Unit.INSTANCE;
    }

    public SetWallpaperCallback(SetWallpaperActivity activity) {
        // Declares an arity of 1 to Kotlin's Lambda base, matching Function1.
        super(1);
        this.activity = activity;
    }
}
