/*
 * Page transformer that keeps the position it is given and leaves every page unchanged when
 * called.
 */
package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageSelection implements ViewPager.PageTransformer {
    public int position;

    public PageSelection(int position) {
        this.position = position;
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
