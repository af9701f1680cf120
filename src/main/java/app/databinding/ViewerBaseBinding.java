/*
 * Base for bindings of a wallpaper viewer screen. It holds a frame, download, favourite and share
 * ImageViews, a wallpaper image, a ViewPager and a toolbar as public final fields.
 * WallpaperViewerBinding looks these views up by id and passes them to the constructor, which
 * forwards the component, root view and local field count to ViewDataBinding before storing them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewerBaseBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final ImageView downloadButton;
    public final ImageView favButton;
    public final ImageView shareButton;
    public final ImageView wallpaperImage;
    /**
     * Pager that WallpaperViewerBinding takes from slot 1 of its mapped views.
     */
    public final ViewPager pager;
    public final Toolbar toolbar;

    public ViewerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout frameLayout,
                                ImageView downloadButton,
                                ImageView favButton,
                                ImageView shareButton,
                                ImageView wallpaperImage,
                                LinearLayout rootLayout,
                                ViewPager pager,
                                Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.downloadButton = downloadButton;
        this.favButton = favButton;
        this.shareButton = shareButton;
        this.wallpaperImage = wallpaperImage;
        this.pager = pager;
        this.toolbar = toolbar;
    }

}
