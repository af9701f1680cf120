/*
 * Declares the view fields shared by bindings of a screen with a collapsing toolbar over a list: a
 * frame, an image, a progress bar, a RecyclerView and a toolbar. Subclasses such as
 * PicturesBinding look these views up by id and pass them to the constructor. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and keeps the five
 * views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingPicturesBaseBinding extends ViewDataBinding {

    /**
     * Public and final, so callers read the views straight from the binding once it is
     * constructed.
     */
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public CollapsingPicturesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            CollapsingToolbarLayout collapsingToolbarLayout,
                                            FrameLayout frameLayout,
                                            ImageView imageView,
                                            ProgressBar progressBar,
                                            RecyclerView recyclerView,
                                            CoordinatorLayout rootLayout,
                                            Toolbar toolbar) {

        super(_bindingComponent, _root, _localFieldCount);

        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;

    }

}
