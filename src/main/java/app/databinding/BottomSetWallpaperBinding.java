/*
 * Binds an action row with an aspect-ratio button and a rotate button, and acts as a
 * WallpaperActionsBinding, the type through which CropWallpaperBinding drives its nested action
 * row. The constructor passes the LinearLayout root and both ImageViews to
 * WallpaperActionsBinding, tags the root view with itself and marks itself dirty. Its only state
 * is dirtyFlags. The constructor and invalidateAll() set it to 1 and executeBindings() clears it,
 * so a caller of hasPendingBindings() sees a pending rebind until that clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.veldavia.wallpapers.R;

public class BottomSetWallpaperBinding extends WallpaperActionsBinding{

    /**
     * Slot 1 of the mapped array receives R.id.bottom_set_wallpaper_aspect_ratio and slot 2
     * receives R.id.bottom_set_wallpaper_rotate. With slot 0 for the root LinearLayout,
     * mapBindings is asked for 3 slots.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bottom_set_wallpaper_aspect_ratio, 1);
        viewIdMap.put(R.id.bottom_set_wallpaper_rotate, 2);
    }

    public BottomSetWallpaperBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 3,
                null, viewIdMap));
    }

    private BottomSetWallpaperBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        super(_bindingComponent, view, 0, (LinearLayout) views[0],
                (ImageView) views[1],
                (ImageView) views[2]
        );

        // rootLayout is assigned by the superclass constructor from views[0], so it is already set
        // when this line runs.
        this.rootLayout.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // Sets the dirty flag to 1 before requestRebind(); CropWallpaperBinding later reads it through hasPendingBindings().
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x1. The parent crop binding calls this from its own invalidateAll().
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long dirtyFlags = -1;
}
