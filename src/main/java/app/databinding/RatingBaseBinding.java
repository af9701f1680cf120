/*
 * Base for bindings of a rating prompt. The constructor hands the component, root view and local
 * field count to ViewDataBinding and stores the RatingBar, the later and submit text views and one
 * more TextView in public final fields. RatingDialogBinding supplies these views after looking
 * them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RatingBaseBinding extends ViewDataBinding {

    public final RatingBar ratingBar;
    public final TextView laterButton;
    public final TextView submitButton;
    public final TextView textView;

    public RatingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RatingBar ratingBar,
                                TextView laterButton,
                                TextView submitButton,
                                TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ratingBar = ratingBar;
        this.laterButton = laterButton;
        this.submitButton = submitButton;
        this.textView = textView;

    }

}
