/*
 * Tells a grid how many spans each item fills, picked from the view type that the host fragment's
 * adapter reports for that position.
 */
package app.ads2;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Create span sizes for the given position
 */
public final class SpanSizer extends GridLayoutManager.SpanSizeLookup {

    public final PictureFragment host;

    public SpanSizer(final PictureFragment host) {
        super();
        this.host = host;
    }

    @Override
    public int getSpanSize(final int position) {
        PictureFragment.PictureAdapter adapter = host.adapter;
        // An unset adapter throws Kotlin's uninitialized-property exception naming "adapter", so
        // the throw after it is never reached.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // View type 1 takes two spans and type 0 takes one.
        switch (adapter.getItemViewType(position)) {
            case 1:
                return 2;
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}
