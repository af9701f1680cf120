/*
 * Binds the pictures screen. The constructor looks up seven views by id and passes the
 * CollapsingToolbarLayout, the frame at R.id.frame_ad, the image, the progress bar, the
 * RecyclerView, the CoordinatorLayout and the toolbar to CollapsingPicturesBaseBinding. It then
 * keeps the outer RelativeLayout itself. Rebinding carries no data: dirtyFlags is set to 1 by the
 * constructor and invalidateAll(), cleared by executeBindings() and read by hasPendingBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import xyz.veldavia.wallpapers.R;

public class PicturesBinding extends CollapsingPicturesBaseBinding{

    /**
     * Seven ids fill slots 1 to 7 and the root takes slot 0, so mapBindings gets a length of 8.
     * R.id.rootLayout maps to slot 1 and is cast to a CoordinatorLayout, separate from the
     * RelativeLayout root in slot 0.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rootLayout, 1);
        viewIdMap.put(R.id.collapsingToolbarLayout, 2);
        viewIdMap.put(R.id.imageView_pictures, 3);
        viewIdMap.put(R.id.toolbar_pictures, 4);
        viewIdMap.put(R.id.recyclerView_pictures, 5);
        viewIdMap.put(R.id.progress_wheel_pictures, 6);
        viewIdMap.put(R.id.frame_ad, 7);
    }


    /**
     * Root view from slot 0. This field belongs to this class alone, apart from the
     * CoordinatorLayout passed to the base constructor.
     */
    public final RelativeLayout rootLayout;

    public PicturesBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 8, null, viewIdMap));
    }
    private PicturesBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        super(_bindingComponent, view, 0, (CollapsingToolbarLayout) views[2],
                (FrameLayout) views[7], (ImageView) views[3], (ProgressBar) views[6],
                (RecyclerView) views[5],  (CoordinatorLayout) views[1],
                (Toolbar) views[4]
        );

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);



        view.setTag(R.id.dataBinding, this);
        // Sets the dirty bit before requestRebind() runs; until then the field holds the -1 from its
        // initializer.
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
