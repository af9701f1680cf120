/*
 * Data-binding mapper that turns a layout resource id and an inflated view into the matching
 * generated binding class. layoutIds first translates the resource id into a local number from 1
 * to 9. getDataBinder then checks that the view's tag is "layout/<name>_0" and constructs that
 * layout's binding. Layouts outside the table give null, and so does the view-array variant in
 * every case. collectDependencies also lets the framework consult the base-adapters mapper from
 * the data-binding library.
 */
package xyz.veldavia.wallpapers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AboutBinding;
import app.databinding.BottomSetWallpaperBinding;
import app.databinding.CropWallpaperBinding;
import app.databinding.DownloadsBinding;
import app.databinding.PicturesBinding;
import app.databinding.RatingDialogBinding;
import app.databinding.SwipeListBinding;
import app.databinding.SwipeRecyclerBinding;
import app.databinding.WallpaperViewerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 9 matches the nine entries below. SparseIntArray.get returns 0 for a missing key, so
   * local ids start at 1 and callers test for a value greater than 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.activity_downloads, 1);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.activity_pictures, 2);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.activity_set_wallpaper, 3);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.activity_wallpapers, 4);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.activity_web_view, 5);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.bottom_set_wallpaper_actions, 6);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.fragment_category, 7);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.fragment_picture, 8);
    layoutIds.put(xyz.veldavia.wallpapers.R.layout.layout_rating_bar, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Only one dependency is listed, so the list is sized 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_picture maps to 8, so case 8 runs. A layout id that is not in the
    // table gives 0, skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout's root view must carry a tag. A null tag throws here before any case is
      // tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the _0 tag is accepted. Any other tag on a mapped layout throws, rather than
          // returning null.
          if ("layout/activity_downloads_0".equals(tag)) {
            return new DownloadsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_downloads is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_pictures_0".equals(tag)) {
            return new PicturesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pictures is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_set_wallpaper_0".equals(tag)) {
            // Binding class names do not follow the layout names; for example,
            // activity_set_wallpaper builds CropWallpaperBinding.
            return new CropWallpaperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_wallpaper is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_wallpapers_0".equals(tag)) {
            return new WallpaperViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpapers is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/bottom_set_wallpaper_actions_0".equals(tag)) {
            return new BottomSetWallpaperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_set_wallpaper_actions is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new SwipeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_picture_0".equals(tag)) {
            return new SwipeRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/layout_rating_bar_0".equals(tag)) {
            return new RatingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rating_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for null. Even a mapped layout with a valid
      // tag falls through to null, so no binding is built from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // No layout is looked up by its tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no binding variables.
    return null;
  }
}
