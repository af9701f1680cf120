/*
 * Binds the about screen's layout. The constructor collects its views by id into an array, hands
 * the toolbar and web view to WebViewBaseBinding, and keeps the LinearLayout root itself. The
 * binding has no variables or observed fields, so its rebind cycle comes down to one dirty flag.
 * The constructor and invalidateAll() set it to 1 and request a rebind, hasPendingBindings() reads
 * it, and executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.veldavia.wallpapers.R;

public class AboutBinding extends WebViewBaseBinding {

    /**
     * Maps each view id to its slot in the array from mapBindings: R.id.toolbar_about to 1 and
     * R.id.web_view to 2. Slot 0 is read as the LinearLayout root, so the array needs length 3.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar_about, 1);
        viewIdMap.put(R.id.web_view, 2);
    }

    public final LinearLayout rootLayout;

    public AboutBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 3, null, viewIdMap));
    }
    private AboutBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        super(_bindingComponent, view, 0, (View) views[1],
                (WebView) views[2]
                );

        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 initial value with 1 so hasPendingBindings() reports dirty.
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
