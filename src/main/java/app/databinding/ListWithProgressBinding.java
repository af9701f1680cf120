/*
 * Base for bindings of a list screen with a progress indicator. Its constructor forwards the
 * component, root and local field count to ViewDataBinding and keeps the RecyclerView and a
 * content view in public final fields, which subclasses such as DownloadsBinding fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithProgressBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final View contentView;

    public ListWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar progressWheel, RecyclerView recyclerView, TextView textView4,
            View contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.contentView = contentView;
    }


}
