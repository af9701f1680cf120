package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds the page position it was built with; it adds no behaviour of its own.
 */
public class PageSelection implements ViewPager.j_2 {
    public int position;

    public PageSelection(int position) {
        this.position = position;
    }

}
