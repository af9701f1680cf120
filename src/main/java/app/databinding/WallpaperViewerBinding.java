/*
 * Binds the wallpaper viewer layout. The constructor maps eight views by id and hands them to
 * ViewerBaseBinding: the frame, the download, favourite and share views, the wallpaper image, the
 * bottom LinearLayout, the ViewPager and the toolbar. It keeps the RelativeLayout root itself.
 * Rebinding carries no data: dirtyFlags goes to 1 on construction or invalidateAll() and back to 0
 * in executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import xyz.veldavia.wallpapers.R;

public class WallpaperViewerBinding extends ViewerBaseBinding {

    /**
     * Ids fill slots 1 to 8 and the root takes slot 0, giving 9 slots. R.id.iv_fav is slot 6 and
     * R.id.iv_share is slot 5, which is why the constructor passes views[6] before views[5].
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pager, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.ll_bottom, 3);
        viewIdMap.put(R.id.iv_download, 4);
        viewIdMap.put(R.id.iv_share, 5);
        viewIdMap.put(R.id.iv_fav, 6);
        viewIdMap.put(R.id.iv_wallpaper, 7);
        viewIdMap.put(R.id.frame_ad, 8);

    }

    public final RelativeLayout rootLayout;

    public WallpaperViewerBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 9, null, viewIdMap));
    }
    private WallpaperViewerBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        // Argument order follows the base constructor: frame, download, favourite, share,
        // wallpaper image, bottom row, pager, toolbar. A cast throws ClassCastException if the
        // mapped view has another type.
        super(_bindingComponent, view, 0,  (FrameLayout) views[8],
                (ImageView) views[4], (ImageView) views[6], (ImageView) views[5],
                (ImageView) views[7],(LinearLayout) views[3],
                (ViewPager) views[1],(Toolbar) views[2]
        );

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets the dirty flag to 1 before requestRebind(), replacing the -1 initial value.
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
