/*
 * Binds the downloads list screen. The constructor maps four views by id, passes the progress bar,
 * RecyclerView, text view and the view at R.id.toolbar_downloads to ListWithProgressBinding, and
 * keeps the RelativeLayout root itself. With no variables or observed fields, rebinding only moves
 * dirtyFlags between 1, set by the constructor and invalidateAll(), and 0, set by
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import xyz.veldavia.wallpapers.R;

public class DownloadsBinding extends ListWithProgressBinding {

    /**
     * Ids map to slots 1 through 4 of the views array and the root takes slot 0, which is why
     * mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar_downloads, 1);
        viewIdMap.put(R.id.progress_wheel_downloads, 2);
        viewIdMap.put(R.id.recycler_view, 3);
        viewIdMap.put(R.id.textView4, 4);
    }


    public final RelativeLayout rootLayout;

    public DownloadsBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 5, null, viewIdMap));
    }
    private DownloadsBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        // The view in slot 1, looked up by R.id.toolbar_downloads, becomes the base class's
        // contentView field.
        super(_bindingComponent, view, 0, (ProgressBar) views[2],
                (RecyclerView) views[3], (TextView) views[4], (View) views[1] //CONTENTVIEW
        );

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);



        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty before the requestRebind() call, overwriting the -1 from the field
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
