/*
 * Grid span rule for the pictures list that sizes each cell from the view type reported by the
 * activity's adapter.
 */
package app.ads;

import androidx.recyclerview.widget.GridLayoutManager;

import xyz.veldavia.wallpapers.activity.PicturesActivity;

public final class PicturesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PicturesActivity activity;

    @Override
    public int getSpanSize(int position) {
        // With no adapter the view type is null. View type 0 takes 1 span, view type 1 takes 2
        // spans, and null or any other type gets 0.
        Integer viewType = (activity.adapter != null ? activity.adapter.getViewType(position)
                : null);

        if (viewType == null || viewType != 0) {
            return viewType == null || viewType != 1 ? 0 : 2;
        } else {
            return 1;
        }
    }

    public PicturesSpanSizeLookup(PicturesActivity activity) {
        this.activity = activity;
    }
}
