/*
 * Binds the rating dialog layout. The constructor looks up the rating bar and three text views by
 * id, passes them to RatingBaseBinding and keeps the LinearLayout root itself. Nothing is bound
 * from data, so the rebind cycle only moves dirtyFlags between 1, set by the constructor and
 * invalidateAll(), and 0, set by executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.veldavia.wallpapers.R;

public class RatingDialogBinding extends RatingBaseBinding {

    /**
     * Slot numbers follow this map, not the constructor's argument order. R.id.tv_later is slot 3
     * and R.id.tv_submit is slot 4, while R.id.tv_text is slot 2 and goes to the base
     * constructor's last parameter.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rating_bar, 1);
        viewIdMap.put(R.id.tv_text, 2);
        viewIdMap.put(R.id.tv_later, 3);
        viewIdMap.put(R.id.tv_submit, 4);

    }

    /**
     * Root view taken from slot 0 of the mapped array.
     */
    public final LinearLayout rootLayout;

    public RatingDialogBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 5,
                null, viewIdMap));
    }
    private RatingDialogBinding(DataBindingComponent _bindingComponent, View view, Object[] views) {
        // views[3] and views[4] become laterButton and submitButton, and views[2] becomes
        // textView.
        super(_bindingComponent, view, 0, (RatingBar) views[1],
                (TextView) views[3],
                (TextView) views[4],
                (TextView) views[2]
                );
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);



        view.setTag(R.id.dataBinding, this);
        // Sets the dirty flag to 1 before requestRebind(), so hasPendingBindings() returns true until executeBindings() clears it.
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
