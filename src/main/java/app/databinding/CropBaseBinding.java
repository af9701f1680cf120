/*
 * Holds the views of the crop screen binding: the RelativeLayout root, the CropImageView and the
 * nested WallpaperActionsBinding for the action row. CropWallpaperBinding builds these from its
 * mapped views and passes them up through the constructor, which hands the component, root view
 * and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class CropBaseBinding extends ViewDataBinding {

    public final WallpaperActionsBinding bottomActions;
    public final RelativeLayout rootLayout;
    public final CropImageView cropImageView;

    public CropBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RelativeLayout rootLayout,
                              WallpaperActionsBinding bottomActions,
                              CropImageView cropImageView,
                              Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.bottomActions = bottomActions;
        this.cropImageView = cropImageView;
    }


}
