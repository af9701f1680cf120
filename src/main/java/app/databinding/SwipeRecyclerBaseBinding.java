/*
 * Base for bindings of a pull-to-refresh list without a progress indicator. The constructor passes
 * the component, root and local field count to ViewDataBinding and stores the RecyclerView and
 * SwipeRefreshLayout in public final fields for SwipeRecyclerBinding to fill.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRecyclerBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
