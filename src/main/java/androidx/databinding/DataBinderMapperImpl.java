package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; the build tools normally generate it. It merges the
 * app's own mapper (which also brings in the base adapters mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app mapper resolves the app's layouts, such as activity_pictures, to their binding
    // classes.
    addMapper(new xyz.veldavia.wallpapers.DataBinderMapperImpl());
  }
}
