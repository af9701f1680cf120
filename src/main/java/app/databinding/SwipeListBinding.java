/*
 * Binds a pull-to-refresh list layout. The constructor finds the SwipeRefreshLayout, RecyclerView
 * and ProgressBar by id, passes them to SwipeListBaseBinding and keeps the RelativeLayout root.
 * With no variables or observed fields, its state is the single dirtyFlags value, which
 * hasPendingBindings() reports. It is 1 after construction or invalidateAll() and 0 after
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import xyz.veldavia.wallpapers.R;

public class SwipeListBinding extends SwipeListBaseBinding {

    /**
     * R.id.refresh, R.id.recycler_view and R.id.progressBar fill slots 1 to 3 and the root takes
     * slot 0, so the array from mapBindings has length 4.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.refresh, 1);
        viewIdMap.put(R.id.recycler_view, 2);
        viewIdMap.put(R.id.progressBar, 3);
    }

    public final RelativeLayout rootLayout;

    public SwipeListBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 4, null, viewIdMap));
    }
    private SwipeListBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        super(_bindingComponent, view, 0, (ProgressBar) views[3],
                (RecyclerView) views[2],
                (SwipeRefreshLayout) views[1]
                );
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // Sets the dirty flag to 1 before requestRebind(), so the initial -1 never remains after construction.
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

    /**
     * Holds -1 from this initializer, which runs after the super constructor returns and before
     * the constructor body overwrites it with 1.
     */
    public long dirtyFlags = -1;
}
