/*
 * Tests the Favorites and Downloads screens opened from MainActivity's drawer, both backed by
 * DatabaseHelper, whose static instance GalleryRule nulls before each test so a new helper serves
 * each test's application. addDownloads writes real PNG files and records them, fromDrawer and
 * next follow intents from one activity to the next, and grid with tap lay out a list and click a
 * cell's image. The tests check the empty-state texts, reloading on resume, opening the viewer or
 * pager at the tapped item, and the Downloads grid returning to the last opened file.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import app.db.DatabaseHelper;
import xyz.veldavia.wallpapers.activity.*;
import xyz.veldavia.wallpapers.singleton.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDownloadsTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    /** Real PNGs in the files dir, recorded as downloads. */
    static List<String> addDownloads(int count, int width, int height) throws IOException {
        List<String> paths = new ArrayList<>();
        // Each file gets index i in its name and as its download id, and the returned list keeps
        // that order, so paths.get(i) is the file at grid position i.
        for (int i = 0; i < count; i++) {
            File file = new File(MyApplication.getAppContext().getFilesDir(), "download" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank ARGB bitmap compressed at quality 100 gives a decodable PNG of width by
                // height pixels.
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DatabaseHelper.getInstance().addDownload(String.valueOf(i), file.getPath());
            paths.add(file.getPath());
        }
        return paths;
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the next intent the activity started and fails unless it targets the expected
        // class; returning the controller lets a test drive later lifecycle steps.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> ActivityController<T> fromDrawer(int itemId, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_drawer_main)).getMenu()
                .performIdentifierAction(itemId, 0);
        return next(main, type);
    }

    static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Re-measures at the grid's current size so the latest adapter data is bound into children
        // before positions are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return grid;
    }

    static void tap(Activity activity, int position) {
        // The cell must already be laid out for the position to have a view holder, which grid
        // does first.
        grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView2).performClick();
    }

    @Test
    public void favoritesGridOpensViewerAtTappedFavourite() {
        // Clears the shared list so the viewer's pictures come only from this favorites grid.
        GalleryRule.clearStatic(MyApplication.class, "wallpaperList");
        DatabaseHelper.getInstance().addFavorite("thumb4", "full4");
        DatabaseHelper.getInstance().addFavorite("thumb14", "full14");
        var favorites = fromDrawer(R.id.nav_favorites, FavoritesActivity.class).get();
        assertEquals(View.GONE, favorites.findViewById(R.id.textView_favorites).getVisibility());
        // Two favorites give two cells, and the empty text is hidden.
        assertEquals(2, grid(favorites).getChildCount());

        tap(favorites, 1);
        var viewer = next(favorites, WallpapersActivity.class).get();
        // Tapping cell 1 opens the viewer at index 1; the favorite's first value lands in albumId
        // and its second in summary.
        assertEquals(1, viewer.currentPosition);
        assertEquals("thumb14", viewer.wallpapers.get(1).albumId);
        assertEquals("full14", viewer.wallpapers.get(1).summary);
    }

    @Test
    public void emptyTablesShowEmptyTextsAndFavoritesReloadOnResume() {
        var controller = fromDrawer(R.id.nav_favorites, FavoritesActivity.class);
        View empty = controller.get().findViewById(R.id.textView_favorites);
        assertEquals(View.VISIBLE, empty.getVisibility());
        DatabaseHelper.getInstance().addFavorite("a", "b");
        // The favorite is added after the screen has loaded; pausing and resuming makes it read
        // the table again and hide the empty text.
        controller.pause().resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, grid(controller.get()).getChildCount());

        var downloads = fromDrawer(R.id.nav_downloads, DownloadsActivity.class).get();
        assertEquals("Downloads", downloads.getSupportActionBar().getTitle().toString());
        // The Downloads list is filled asynchronously, so the empty text is polled for instead of
        // checked at once.
        GalleryRule.waitFor(() -> downloads.findViewById(R.id.textView4).getVisibility() == View.VISIBLE);
        assertEquals(0, grid(downloads).getChildCount());
    }

    @Test
    public void downloadsGridOpensPagerAtFileAndBackRestoresPosition() throws IOException {
        // Twelve files of 8 by 8 pixels are more than the first screen shows, so the last one must
        // be scrolled to.
        List<String> paths = addDownloads(12, 8, 8);
        var controller = fromDrawer(R.id.nav_downloads, DownloadsActivity.class);
        var downloads = controller.get();
        RecyclerView grid = downloads.findViewById(R.id.recycler_view);
        GalleryRule.waitFor(() -> grid.getChildCount() > 0);
        assertEquals(View.GONE, downloads.findViewById(R.id.textView4).getVisibility());

        // Scrolling first gives cell 11 a view holder to click.
        grid.scrollToPosition(11);
        tap(downloads, 11);
        // Pausing and stopping Downloads matches a screen covered by the pager; the restart below
        // undoes it.
        controller.pause().stop();
        var pager = next(downloads, PagerPhotoActivity.class).get();
        // The pager opens on the tapped file's path.
        assertEquals(paths.get(11), pager.imagePaths.get(pager.currentPosition));
        pager.onBackPressed();

        // Scrolling back to 0 while Downloads is stopped means only the screen's own restore can
        // bring item 11 back into view.
        grid.scrollToPosition(0);
        // Restart, start and resume replay the return from the pager; afterwards item 11 must be
        // the last visible cell and the grid must not begin at 0.
        controller.restart().start().resume();
        var layout = (GridLayoutManager) grid(downloads).getLayoutManager();
        assertEquals(11, layout.findLastVisibleItemPosition());
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
    }
}
