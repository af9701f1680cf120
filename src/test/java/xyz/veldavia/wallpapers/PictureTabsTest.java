/*
 * Exercises the picture tabs of MainActivity against the gallery that GalleryRule serves. openTab
 * clicks a tab and finds the PictureFragment whose "position" argument matches. It then waits
 * until that fragment has items and has stopped refreshing. cell scrolls the grid to an adapter
 * position and idles the main looper so that a view holder exists there. Adapter positions include
 * ad slots at 12 and then every 13, so a picture's index equals its adapter position minus the ad
 * slots before it. serverHit reads a picture's hit count back from the server to confirm that a
 * favourite reached it.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads2.PictureFragment;
import app.db.DatabaseHelper;
import app.model.GalleryItem;
import xyz.veldavia.wallpapers.activity.MainActivity;
import xyz.veldavia.wallpapers.activity.WallpapersActivity;
import xyz.veldavia.wallpapers.singleton.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class PictureTabsTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // wallpaperList is static and is filled when a picture is tapped, so resetting it keeps an
        // earlier test's list out of this one.
        MyApplication.wallpaperList = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Clicks the tab row and waits until that tab's grid has loaded. */
    private PictureFragment openTab(int tab) {
        TabLayout tabs = main.get().findViewById(R.id.tab_layout);
        // Clicking the tab's own view selects it as a user would, and the matching fragment is
        // then searched among those attached.
        tabs.getTabAt(tab).view.performClick();
        PictureFragment fragment = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Several PictureFragments can be attached at once, so the "position" argument picks
            // this tab's fragment; if more than one matches, the last one wins.
            if (f instanceof PictureFragment && f.getArguments().getInt("position") == tab) {
                fragment = (PictureFragment) f;
            }
        }
        PictureFragment found = fragment;
        // Waits for both items and a stopped refresh, so the grid is settled before the test reads
        // it.
        GalleryRule.waitFor(() -> !found.getDisplayItems().isEmpty()
                && !found.getBinding().refreshLayout.isRefreshing());
        return found;
    }

    /** The cell at a display index, scrolled into view and laid out. */
    private static View cell(PictureFragment tab, int index) {
        RecyclerView grid = tab.getBinding().recyclerView;
        grid.scrollToPosition(index);
        // Idling lets the RecyclerView lay out after the scroll; otherwise
        // findViewHolderForAdapterPosition could return null for an off-screen index.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String count(View cell) {
        return ((TextView) cell.findViewById(R.id.text_fav)).getText().toString();
    }

    /**
     * Collects the favCount strings in list order so that orderings can be compared as plain
     * lists.
     */
    private static List<String> counts(List<GalleryItem> items) {
        List<String> counts = new ArrayList<>();
        for (GalleryItem item : items) {
            counts.add(item.favCount);
        }
        return counts;
    }

    /** The picture's hit count as the stand-in reports it through pwg.images.search. */
    private int serverHit(String name) {
        try (InputStream in = new URL(gallery.server.baseUrl()
                + "ws.php?format=json&method=pwg.images.search&query="
                + URLEncoder.encode(name, "UTF-8")).openStream()) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.getJSONObject("result").getJSONArray("images").getJSONObject(0).getInt("hit");
        } catch (Exception e) {
            // Any I/O or JSON failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Test
    public void recentTabOpensViewerAtTappedPictureAndRestoresScroll() {
        PictureFragment recent = openTab(1);
        assertEquals("628", count(cell(recent, 0)));  // newest: Cherry Blossom
        // Adapter position 27 minus the ad slots at 12 and 25 is picture index 25, which the
        // viewer intent must carry.
        View blueWhale = cell(recent, 27);             // two ad slots before it
        assertEquals("789", count(blueWhale));

        blueWhale.findViewById(R.id.imageView2).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the picture index, not the adapter position.
        assertEquals(25, intent.getIntExtra("position", -1));
        assertEquals("789", MyApplication.wallpaperList.get(25).favCount);

        // Main is paused and stopped as if the viewer covered it, then the viewer is built from
        // the captured intent.
        main.pause().stop();
        WallpapersActivity viewer = Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
        // Four ad slots (12, 25, 38, 51) come before picture 49, so its adapter position is 49 + 4
        // = 53.
        viewer.binding.pager.setCurrentItem(49);  // on to the last picture, past ad slots 38 and 51: slot 53
        viewer.onBackPressed();
        // After main comes back, only the visibility of slot 53 is checked, not its exact place on
        // screen.
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        GridLayoutManager grid = (GridLayoutManager) recent.getBinding().recyclerView.getLayoutManager();
        assertTrue(grid.findFirstVisibleItemPosition() <= 53 && 53 <= grid.findLastVisibleItemPosition());
    }

    @Test
    public void adSlotsSpanBothColumnsAtTwelveThenEveryThirteen() {
        PictureFragment recent = openTab(1);
        RecyclerView grid = recent.getBinding().recyclerView;
        GridLayoutManager layoutManager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, layoutManager.getSpanCount());
        // 50 pictures plus the ad slots at 12, 25, 38 and 51 give 54 adapter items.
        assertEquals(54, grid.getAdapter().getItemCount());  // 50 pictures, 4 ad slots
        for (int i = 0; i < 54; i++) {
            // Ad slots have view type 1 and span both columns; pictures have type 0 and take one
            // column.
            boolean ad = i == 12 || i == 25 || i == 38 || i == 51;
            assertEquals("slot " + i, ad ? 1 : 0, grid.getAdapter().getItemViewType(i));
            assertEquals("slot " + i, ad ? 2 : 1, layoutManager.getSpanSizeLookup().getSpanSize(i));
        }
        // An ad cell has no favourite count view.
        assertNull(cell(recent, 12).findViewById(R.id.text_fav));
    }

    @Test
    public void tappingTheCountFavoursThenUnfavours() {
        PictureFragment recent = openTab(1);
        GalleryItem cherry = recent.getDisplayItems().get(0);
        TextView count = cell(recent, 0).findViewById(R.id.text_fav);

        // One tap favours the picture: it is stored locally, the count goes from 628 to 629, the
        // heart changes and the server hit count follows.
        count.performClick();
        // The cell is fetched again after the change instead of reusing the earlier view.
        View cell = cell(recent, 0);
        assertTrue(DatabaseHelper.getInstance().isFavorite(cherry.albumId));
        assertEquals("629", count(cell));
        assertEquals(R.drawable.like_image, heart(cell));
        // The server update arrives asynchronously, so the test polls the hit count.
        GalleryRule.waitFor(() -> serverHit("Cherry Blossom") == 629);

        // A second tap undoes everything: the picture is no longer a favourite, the count goes
        // back to 628 and the unlike heart returns.
        cell.findViewById(R.id.text_fav).performClick();
        cell = cell(recent, 0);
        assertFalse(DatabaseHelper.getInstance().isFavorite(cherry.albumId));
        assertEquals("628", count(cell));
        assertEquals(R.drawable.unlike_image, heart(cell));
    }

    private static int heart(View cell) {
        TextView count = cell.findViewById(R.id.text_fav);
        // The heart is the left compound drawable (index 0), and the resource it was created from
        // tells which heart is shown.
        return shadowOf(count.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void popularShowsAlbum65AndRandomAShuffledPage() {
        PictureFragment popular = openTab(2);
        // The popular tab shows exactly these four counts in this order, with no ad slot since
        // there are fewer than 12 items.
        assertEquals(List.of("1342", "1260", "1055", "1187"), counts(popular.getDisplayItems()));

        PictureFragment recent = openTab(1);
        PictureFragment random = openTab(3);
        // 54 display items, the same count as the recent tab's 50 pictures plus 4 ad slots.
        assertEquals(54, random.getDisplayItems().size());
        // Compares the picture lists without ads, so a differing order shows that random shuffles
        // the same page.
        assertNotEquals(counts(recent.getPictures()), counts(random.getPictures()));
    }

    @Test
    public void imageTapOfflineShowsConnectToastAndOpensNothing() {
        PictureFragment recent = openTab(1);
        View cell = cell(recent, 0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        cell.findViewById(R.id.imageView2).performClick();
        // The tap starts no activity and only shows the connect_to_internet toast.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(main.get().getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }
}
