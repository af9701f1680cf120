/*
 * Launches the main screen under Robolectric with the GalleryRule in place and checks what it
 * shows first: exactly four tabs titled Categories, Recent, Popular and Random, in that order, and
 * a toolbar titled with the explore_name string.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.veldavia.wallpapers.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    @Test
    public void mainActivityShowsExploreAndFourTabs() {
        // setup() takes the activity through create, start, resume and visible, so the tab layout
        // and toolbar exist before they are looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Categories", "Recent", "Popular", "Random"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        assertEquals(activity.getString(R.string.explore_name), toolbar.getTitle().toString());
    }
}
