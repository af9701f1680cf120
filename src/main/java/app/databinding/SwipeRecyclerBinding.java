/*
 * Binds a pull-to-refresh list layout that has only the refresh container and the RecyclerView.
 * The constructor maps them by id, hands them to SwipeRecyclerBaseBinding and keeps the
 * RelativeLayout root. No data is bound. The constructor and invalidateAll() set dirtyFlags to 1
 * before requesting a rebind, executeBindings() resets it to 0, and hasPendingBindings() reports
 * whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import xyz.veldavia.wallpapers.R;

public class SwipeRecyclerBinding extends SwipeRecyclerBaseBinding {

    /**
     * Uses two of the ids SwipeListBinding maps, so the array from mapBindings has 3 slots: the
     * root at 0, the refresh container at 1 and the list at 2.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.refresh, 1);
        viewIdMap.put(R.id.recycler_view, 2);
    }

    public final RelativeLayout rootLayout;

    public SwipeRecyclerBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 3, null, viewIdMap));
    }
    private SwipeRecyclerBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        super(_bindingComponent, view, 0,
                (RecyclerView) views[2],
                (SwipeRefreshLayout) views[1]
                );

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);



        view.setTag(R.id.dataBinding, this);
        // Sets the dirty flag to 1 before requestRebind(), replacing the initial -1.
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

    /**
     * Accepts no variable; every id gets false.
     */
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
