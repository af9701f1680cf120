/*
 * Tests the Categories tab of MainActivity: which albums it lists and in what order, the picture
 * total in the drawer, pull-to-refresh, failed or unsuccessful answers, and the offline dialog.
 * categoryTab finds the tab through the fragment manager, loadedCategories waits for its three
 * rows and lays them out, and pull fires a refresh the way a swipe would. AlbumTest reuses
 * loadedCategories, layout and glideLoaded. Tests that need a different answer point the
 * gallery.url property at another address just before pulling, and the refresh that follows goes
 * there.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ads2.CategoryFragment;
import com.bumptech.glide.request.Request;
import piwigo.PiwigoServer;
import xyz.veldavia.wallpapers.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the view of the first CategoryFragment in the activity's fragment manager, failing
     * the test when none is attached.
     */
    static View categoryTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Categories tab");
    }

    /** The Categories list once the stand-in's three albums are shown, laid out. */
    static RecyclerView loadedCategories(MainActivity activity) {
        RecyclerView list = categoryTab(activity).findViewById(R.id.recycler_view);
        // Three rows, although the server holds five albums: "Popular" and "Today's Special" are
        // left out of this list.
        GalleryRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Without a measured size the list binds no rows, so callers can read view holders only
        // after this layout.
        layout(list);
        return list;
    }

    /** True once Glide's request on the view has delivered its picture. */
    static boolean glideLoaded(ImageView view) {
        // Glide keeps the view's current Request under this tag; a complete request counts only
        // once the view also shows a drawable.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request instanceof Request && ((Request) request).isComplete() && view.getDrawable() != null;
    }

    static void layout(View view) {
        // Exact sizes of 1080 by 1920 give the view a phone-sized area, so a list binds every row
        // that fits into it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Pulls the list down: the spinner turns and the refresh listener runs. */
    private static SwipeRefreshLayout pull(MainActivity activity) {
        SwipeRefreshLayout refresh = categoryTab(activity).findViewById(R.id.refresh);
        // setRefreshing(true) only starts the spinner; the listener is read from the private
        // mListener field and called directly, as a finished swipe gesture would.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        return refresh;
    }

    @Test
    public void categoriesTabListsFilteredSortedAlbumsAndDrawerTotal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedCategories(activity);
        // Rows are sorted by name, each with its picture count in brackets; the five albums'
        // counts, 8 + 52 + 6 + 4 + 3, give the drawer total of 73 checked below.
        String[] rows = {"Animals (8)", "Nature (52)", "Space (6)"};
        for (int i = 0; i < rows.length; i++) {
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView);
            assertEquals(rows[i], row.getText().toString());
        }
        // nb_images summed over every album, "Popular" (4) and "Today's Special" (3) included.
        assertEquals("Total Pictures: 73", ((TextView) activity.findViewById(R.id.tv_pic_count)).getText().toString());
        // The drawer's header picture also loads through Glide, so the test ends only once that
        // request has delivered.
        GalleryRule.waitFor(() -> glideLoaded(activity.findViewById(R.id.imageView_drawer)));
    }

    @Test
    public void refreshReloadsAndNoAlbumLeftKeepsTheListEmpty() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedCategories(activity);
        // Gives a second server a gallery that holds only the two albums the list filters out,
        // plus one picture filed under both.
        Path data = folder.newFile("gallery.txt").toPath();
        Files.write(data, "album|65|Popular\nalbum|20|Today's Special\npicture|1|20,65|Sun|2024-01-01|1|10x10\n".getBytes());
        // Port 0 lets the server take a free port; the finally block stops it even when an
        // assertion fails.
        PiwigoServer only = PiwigoServer.start(0, data);
        try {
            // GalleryRule clears this property after the test, so the redirect cannot leak into
            // the next one.
            System.setProperty("gallery.url", only.baseUrl());
            SwipeRefreshLayout refresh = pull(activity);
            GalleryRule.waitFor(() -> !refresh.isRefreshing());
            // The refreshed answer replaces the three earlier rows, so the adapter count and the
            // laid-out children both drop to zero and the progress bar is hidden.
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(0, list.getChildCount());
            assertEquals(View.GONE, categoryTab(activity).findViewById(R.id.progressBar).getVisibility());
        } finally {
            only.stop();
        }
    }

    @Test
    public void failedOrUnsuccessfulRequestStopsProgressAndSpinner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedCategories(activity);
        // Starting and at once stopping a server leaves an address on which nothing listens, so
        // the refresh request fails to connect.
        PiwigoServer closed = PiwigoServer.start(0, Paths.get("stubs/server/gallery.txt"));
        closed.stop();
        System.setProperty("gallery.url", closed.baseUrl());
        SwipeRefreshLayout refresh = pull(activity);
        String error = activity.getString(R.string.error_message);
        // A failed request shows the error_message toast; waiting on its text ties the checks
        // below to that failure path.
        GalleryRule.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, categoryTab(activity).findViewById(R.id.progressBar).getVisibility());
        // The albums shown before stay.
        assertEquals(3, list.getAdapter().getItemCount());

        // An unsuccessful answer (404) stops the spinner and the progress bar as well.
        System.setProperty("gallery.url", gallery.server.baseUrl() + "missing/");
        // This path answers 404: a reply arrives, but it is not a successful one.
        pull(activity);
        // No toast is awaited here; only the spinner, the progress bar and the kept rows are
        // checked for this case.
        GalleryRule.waitFor(() -> !refresh.isRefreshing());
        assertEquals(View.GONE, categoryTab(activity).findViewById(R.id.progressBar).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsNoInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when MainActivity starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records the latest dialog shown, so the activity only has to be set up
        // before the dialog is read back.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Please connect to the internet.", message.getText().toString());
    }
}
