/*
 * Checks the album screen PicturesActivity: how MainActivity's Categories list opens it, how its
 * grid mixes pictures with ad slots, how a tapped picture opens the full-screen viewer, and when
 * scrolling fetches a further page. Both tests run against the local Piwigo server from
 * GalleryRule, whose album 12, "Nature", reports 52 photos. The first page brings 50 of them and
 * reaching the end of the grid loads the other 2. Once all 52 are shown, reaching the end again
 * loads nothing.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.veldavia.wallpapers.activity.MainActivity;
import xyz.veldavia.wallpapers.activity.PicturesActivity;
import xyz.veldavia.wallpapers.activity.WallpapersActivity;
import xyz.veldavia.wallpapers.singleton.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    /** Ad slots sit at display index 12, 25, 38, 51 ...; every other slot is a picture. */
    private static void assertAdSlots(PicturesActivity album, int count, Integer... ads) {
        // View type 1 marks an ad slot and 0 a picture; every index below count is checked, so an
        // ad shifted by one place fails with its slot number.
        List<Integer> adSlots = Arrays.asList(ads);
        assertEquals(count, album.adapter.getItemCount());
        for (int i = 0; i < count; i++) {
            assertEquals("slot " + i, adSlots.contains(i) ? 1 : 0, album.adapter.getItemViewType(i));
        }
    }

    @Test
    public void categoryRowOpensAlbumWhosePictureOpensTheViewer() {
        // Clears the shared list the viewer reads, so the size checked later comes only from this
        // album's tap.
        MyApplication.wallpaperList = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 is "Nature", the middle one of the three rows "Animals", "Nature" and "Space".
        CategoriesTest.loadedCategories(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PicturesActivity.class.getName(), intent.getComponent().getClassName());
        // Album id and photo count travel as String extras, so they are compared as text.
        assertEquals("12", intent.getStringExtra("albumId"));
        assertEquals("52", intent.getStringExtra("photos"));
        assertEquals(gallery.server.baseUrl() + "i/18/tn.png", intent.getStringExtra("photo_url"));

        PicturesActivity album = Robolectric.buildActivity(PicturesActivity.class, intent).setup().get();
        assertEquals("Nature", album.getSupportActionBar().getTitle().toString());
        // The adapter fills once the network answer arrives and the header image once Glide
        // finishes; both happen off the test thread, hence the two waits.
        GalleryRule.waitFor(() -> album.adapter.getItemCount() > 0);
        GalleryRule.waitFor(() -> CategoriesTest.glideLoaded(album.findViewById(R.id.imageView_pictures)));
        // First page: 50 pictures, newest first, and four ad slots.
        assertAdSlots(album, 54, 12, 25, 38, 51);

        RecyclerView grid = album.findViewById(R.id.recyclerView_pictures);
        // A fixed layout size makes the grid create view holders, without which
        // findViewHolderForAdapterPosition returns nothing to click.
        CategoriesTest.layout(grid);
        // Slot 14 has one ad before it: picture 13, "Green Forest" (id 51).
        grid.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.imageView2).performClick();
        Intent viewerIntent = shadowOf(album).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), viewerIntent.getComponent().getClassName());
        // The tap hands the page's 50 pictures, without ad slots, to MyApplication.wallpaperList
        // for the viewer.
        assertEquals(50, MyApplication.wallpaperList.size());
        // Entry 13's albumId field holds that picture's xxlarge image URL, and the viewer's pager
        // opens on the same index.
        assertEquals(gallery.server.baseUrl() + "i/51/xxlarge.png", MyApplication.wallpaperList.get(13).albumId);
        WallpapersActivity viewer = Robolectric.buildActivity(WallpapersActivity.class, viewerIntent).setup().get();
        assertEquals(13, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void nextPageLoadsNearTheEndOnlyWhileFewerThanPhotosShown() {
        // Builds the intent by hand with the same extras the Categories row sends, so this test
        // starts at the album without going through MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesActivity.class)
                .putExtra("albumId", "12").putExtra("albumName", "Nature").putExtra("photos", "52")
                .putExtra("photo_url", gallery.server.baseUrl() + "i/18/tn.png");
        PicturesActivity album = Robolectric.buildActivity(PicturesActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerView_pictures);
        View progress = album.findViewById(R.id.progress_wheel_pictures);
        // 50 pictures plus ads at 12, 25, 38 and 51 make 54 items.
        GalleryRule.waitFor(() -> album.adapter.getItemCount() == 54);
        CategoriesTest.layout(grid);
        // No further page is being fetched while the first screenful is shown.
        assertEquals(View.GONE, progress.getVisibility());

        // Scrolling to the last item, 53, while only 50 of 52 photos are shown requests the next
        // page and shows the wheel.
        grid.scrollToPosition(53);
        CategoriesTest.layout(grid);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The last 2 photos add two items; the next ad slot would be 64, past index 55, so the ad
        // positions stay as before.
        GalleryRule.waitFor(() -> album.adapter.getItemCount() == 56);
        assertAdSlots(album, 56, 12, 25, 38, 51);

        // All 52 shown: reaching the end asks for nothing more.
        grid.scrollToPosition(55);
        CategoriesTest.layout(grid);
        assertEquals(View.GONE, progress.getVisibility());
        // The layout reaches at least index 52, so the end of the list really was on screen when
        // no further page was requested.
        assertTrue(((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager())
                .findLastVisibleItemPosition() >= 52);
    }
}
