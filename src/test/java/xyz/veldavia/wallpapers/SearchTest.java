/*
 * Tests the search flow: the toolbar search item on MainActivity starts SearchActivity, and a
 * query plus Enter shows the results. submit types the query, sends an Enter key-down and returns
 * the PictureFragment registered under its simple class name. The tests cover results titled by
 * the query, an empty query, and the offline case where the search screen is not opened at all.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads2.PictureFragment;
import app.model.GalleryItem;
import xyz.veldavia.wallpapers.activity.MainActivity;
import xyz.veldavia.wallpapers.activity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the toolbar search icon and opens the screen it starts. */
    private SearchActivity openSearch() {
        shadowOf(main).clickMenuItem(R.id.main_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent, so it receives exactly what MainActivity
        // sent.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static PictureFragment submit(SearchActivity search, String query) {
        search.searchField.setText(query);
        search.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The fragment is looked up right after the key event, so it must already be attached,
        // even for an empty query.
        return (PictureFragment) search.getSupportFragmentManager()
                .findFragmentByTag(PictureFragment.class.getSimpleName());
    }

    @Test
    public void enterShowsMatchingPicturesUnderTheQueryAsTitle() {
        SearchActivity search = openSearch();
        PictureFragment results = submit(search, "river");
        // After submit the field is hidden and the query becomes the action bar title.
        assertEquals(View.GONE, search.searchField.getVisibility());
        assertEquals("river", search.getSupportActionBar().getTitle().toString());

        // Results load asynchronously, so the test waits for items and for the refresh to stop.
        GalleryRule.waitFor(() -> !results.getDisplayItems().isEmpty()
                && !results.getBinding().refreshLayout.isRefreshing());
        List<String> counts = new ArrayList<>();
        for (GalleryItem item : results.getDisplayItems()) {
            counts.add(item.favCount);
        }
        // The nine "River" pictures, newest first.
        assertEquals(List.of("288", "329", "566", "627", "189", "499", "550", "173", "565"), counts);
        // Nine results stay below the first ad slot at position 12, so the adapter count equals
        // the picture count.
        assertEquals(9, results.getBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void emptyQueryShowsTextEmptyToastAndLoadsNothing() {
        PictureFragment results = submit(openSearch(), "");
        assertEquals(main.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
        // An empty query starts no refresh, so the toast is the only effect.
        assertFalse(results.getBinding().refreshLayout.isRefreshing());
        assertTrue(results.getDisplayItems().isEmpty());
    }

    @Test
    public void searchOfflineShowsConnectToastAndOpensNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.main_search);
        // Offline, the search item starts nothing and only shows the connect_to_internet toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }
}
