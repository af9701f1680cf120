/*
 * Binds the crop screen, whose layout includes a separate action-row layout with its own binding.
 * The constructor lets mapBindings build that nested binding from includedLayouts, links it as a
 * contained binding and then invalidates both. From then on each rebind step reaches both objects.
 * invalidateAll() dirties this binding and the nested one, hasPendingBindings() is true if either
 * is dirty, and executeBindings() clears this binding's flag before running the nested binding's
 * execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

import xyz.veldavia.wallpapers.R;

public class CropWallpaperBinding extends CropBaseBinding {

    /**
     * Describes one include for the view at index 0 of the 4 mapped views. The include named
     * bottom_set_wallpaper_actions sits at index 1 and uses R.layout.bottom_set_wallpaper_actions,
     * so mapBindings puts that layout's binding, not a plain View, into views[1].
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        String[] strArray = new String[1]; {
            strArray[0] = "bottom_set_wallpaper_actions";
        }
        int[] intArray = new int[1]; {
            intArray[0] = 1;
        }
        int[] intArray2 = new int[1]; {
            intArray2[0] = R.layout.bottom_set_wallpaper_actions;
        }
        includedLayouts.layouts[0] = strArray;
        includedLayouts.indexes[0] = intArray;
        includedLayouts.layoutIds[0] = intArray2;
    }

    /**
     * Only the toolbar (slot 2) and the crop view (slot 3) are mapped by id; slot 1 is filled
     * through includedLayouts.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.crop_image_view, 3);
    }

    public CropWallpaperBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private CropWallpaperBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        // Passes a local field count of 1, where the other bindings in this package pass 0.
        super(_bindingComponent, view, 1,
                (RelativeLayout) views[0], (WallpaperActionsBinding) views[1], (CropImageView) views[3],
                (Toolbar) views[2]
        );
        this.rootLayout.setTag(null);
        // link the included layout's binding back to this one
        ViewDataBinding contained = this.bottomActions;
        if (contained != null) {
            // Points the nested binding's containing binding at this binding.
            setContainedBinding(contained);
        }

        view.setTag(R.id.dataBinding, this);
        // Calls invalidateAll() instead of setting flags inline, so the nested binding is marked dirty as well
        // during construction.
        invalidateAll();
    }

    /**
     * Clears this binding's flags, then executes the nested binding's bindings. It dereferences
     * bottomActions without the null check used in the constructor.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
        executeBindingsOn(this.bottomActions);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.bottomActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 where the other bindings use 0x1. hasPendingBindings() only tests for
            // non-zero, so either value marks the binding dirty.
            this.dirtyFlags = 0x2L;
        }
        this.bottomActions.invalidateAll();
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
