package app.ads;

import n.Unit;
import n.l.b.Function1;
import n.l.c.Intrinsics;
import n.l.c.Lambda;

import app.databinding.CropBaseBinding;
import xyz.veldavia.wallpapers.activity.SetWallpaperActivity;

/**
 * Stores the chosen screen flags and starts the asynchronous crop.
 */
public final class SetWallpaperCallback extends Lambda implements Function1<Object, Unit> {

    public final SetWallpaperActivity activity;

    @Override
    public Unit invoke(Object it) {
        Intrinsics.e(it, "it");
        // The argument must be an Integer or the cast throws.
        activity.screenFlags = (Integer) it;
        CropBaseBinding crop = activity.binding;
        // A missing binding is reported and aborts rather than cropping.
        if (crop == null) {
            Intrinsics.j("binding");
            throw null;
        }
        crop.cropImageView.getCroppedImageAsync();
        return Unit.a;
    }

    public SetWallpaperCallback(SetWallpaperActivity activity) {
        super(1);
        this.activity = activity;
    }
}
