/*
 * Base for an action-row binding with aspect-ratio and rotate ImageViews in a LinearLayout root.
 * Subclasses such as BottomSetWallpaperBinding pass these views to the constructor.
 * CropBaseBinding holds the row through this type, so the crop binding can invalidate, query and
 * execute it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WallpaperActionsBinding extends ViewDataBinding {

    public final ImageView aspectRatioButton;
    public final ImageView rotateButton;
    public final LinearLayout rootLayout;

    public WallpaperActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout rootLayout,
                                      ImageView aspectRatioButton,
                                      ImageView rotateButton) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.aspectRatioButton = aspectRatioButton;
        this.rotateButton = rotateButton;
    }

}
