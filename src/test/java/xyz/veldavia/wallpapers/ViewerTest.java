/*
 * Exercises the paged picture viewer under Robolectric, with the GalleryRule serving pictures and
 * a @Before hook that replaces AdHelper.interstitialAd with a fake counting loadAd calls. The
 * first test goes from the Recent tab of the main screen to the viewer, then checks the favourite
 * and download buttons against the favorites and downloads tables. The other tests open the viewer
 * directly through openViewer, which fills the shared MyApplication.wallpaperList and starts
 * WallpapersActivity at a given page. Together they cover ad loads on page change, the storage
 * permission request before the wallpaper image opens a picture, sharing through a chooser, and
 * downloads that are cancelled or fail.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.ads2.PictureFragment;
import app.db.DatabaseHelper;
import app.model.GalleryItem;
import app.wallpapers.common.util.AdHelper;
import xyz.veldavia.wallpapers.activity.MainActivity;
import xyz.veldavia.wallpapers.activity.ViewPhotoActivity;
import xyz.veldavia.wallpapers.activity.WallpapersActivity;
import xyz.veldavia.wallpapers.singleton.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    /**
     * Counts loadAd calls on the fake interstitial; JUnit creates a new test instance for each
     * test, so the count starts at zero.
     */
    private int adLoads;
    /**
     * The pictures openViewer last gave the viewer, kept so that tests can look up the albumId
     * behind a page.
     */
    private ArrayList<GalleryItem> list;

    @Before
    public void countAdLoads() {
        // Set before each test, so every viewer built in that test loads its ads into this
        // counter.
        AdHelper.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadAd(AdRequest adRequest) {
                adLoads++;
            }
        };
    }

    @Test
    public void recentPictureOpensViewerThatFavoursAndDownloadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        PictureFragment tab = null;
        // Several PictureFragments can be attached at once, so the Recent one is picked by its
        // "position" argument of 1; if none matches, tab stays null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureFragment && fragment.getArguments().getInt("position") == 1) {
                tab = (PictureFragment) fragment;
            }
        }
        // An effectively final copy of tab, so the lambda below can capture it.
        PictureFragment recent = tab;
        // Waits until the tab has more than two items, so that index 2 exists.
        GalleryRule.waitFor(() -> recent.getDisplayItems().size() > 2);
        RecyclerView grid = tab.binding.recyclerView;
        // Measuring and laying out the grid at 1080 by 1920 gives it view holders, so the cell at
        // position 2 can be found and clicked.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), intent.getComponent().getClassName());

        // Granting storage permission before the viewer starts lets the download below go ahead
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpapersActivity viewer = Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
        // The picture behind the clicked cell, taken from the fragment's picture list; the viewer
        // must open on that same index, 2.
        GalleryItem item = tab.getPictures().get(2);
        assertEquals(2, viewer.binding.pager.getCurrentItem());
        assertEquals(intent.getStringExtra("title"), viewer.getSupportActionBar().getTitle().toString());

        viewer.binding.favButton.performClick();
        // The favorites table keys rows by albumId and stores the full-picture URL, summary, in
        // the original column.
        Cursor row = DatabaseHelper.getInstance().getReadableDatabase()
                .rawQuery("select original from favorites where url = ?", new String[]{item.albumId});
        assertTrue(row.moveToFirst());
        assertEquals(item.summary, row.getString(0));
        row.close();
        assertIcon(R.drawable.ic_fav_on, viewer.binding.favButton);

        viewer.binding.downloadButton.performClick();
        // The download shows a ProgressDialog at once; after the success toast appears, that
        // dialog must no longer be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        String downloaded = viewer.getString(R.string.wallpaper_downloaded);
        GalleryRule.waitFor(() -> downloaded.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The downloads table maps albumId to the path of the stored file.
        String location = DatabaseHelper.getInstance().getLocalPath(item.albumId);
        // The full picture (element_url), not the derivative that the page shows.
        try (InputStream full = new URL(item.summary).openStream()) {
            // Byte-for-byte equality with the server's full picture shows that the stored file is
            // that picture.
            assertArrayEquals(full.readAllBytes(), Files.readAllBytes(new File(location).toPath()));
        }
    }

    @Test
    public void pageChangeLoadsAdAndShowsStoredFavouriteAndButtonUnfavours() {
        // Opens on page 1, so moving to page 2 below is a real page change.
        WallpapersActivity viewer = openViewer(1);
        // Takes a snapshot of the count, because opening the viewer may already have loaded an ad.
        int loads = adLoads;
        // Page 2 is made a favourite before it is shown, so its icon must come from the stored row
        // rather than from a click.
        DatabaseHelper.getInstance().addFavorite(list.get(2).albumId, "x");
        viewer.binding.pager.setCurrentItem(2);
        // Each page change loads exactly one interstitial: one here, and a second on the move back
        // to page 0.
        assertEquals(loads + 1, adLoads);
        assertEquals(2, viewer.currentPosition);
        assertIcon(R.drawable.ic_fav_on, viewer.binding.favButton);
        viewer.binding.favButton.performClick();
        // Clicking on a favourite removes its row and switches the icon back to ic_fav_off.
        assertFalse(DatabaseHelper.getInstance().isFavorite(list.get(2).albumId));
        assertIcon(R.drawable.ic_fav_off, viewer.binding.favButton);
        viewer.binding.pager.setCurrentItem(0);
        assertEquals(loads + 2, adLoads);
    }

    @Test
    public void wallpaperButtonAsksPermissionThenDownloadsAndOpensTheFileThenOpensItDirectly() {
        WallpapersActivity viewer = openViewer(1);
        // Without storage permission, the click asks for it with request code 100.
        viewer.binding.wallpaperImage.performClick();
        assertEquals(100, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drops any intents queued so far, so the next one read is the one started after the
        // grant.
        shadowOf(viewer).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver the permission result on its own, so the test grants the
        // permission and then calls the callback with code 100 itself.
        viewer.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The picture is fetched asynchronously before ViewPhotoActivity starts, so the test waits
        // for the intent.
        GalleryRule.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Recent", opened.getStringExtra("title"));
        String location = opened.getStringExtra("imageLocation");
        // imageLocation is the path the downloads table recorded for picture 1, and the file at
        // that path is not empty.
        assertEquals(DatabaseHelper.getInstance().getLocalPath(list.get(1).albumId), location);
        assertTrue(new File(location).length() > 0);

        // With picture 1 now recorded, a second click starts the viewer with the same location,
        // with no wait.
        viewer.binding.wallpaperImage.performClick();
        assertEquals(location, shadowOf(viewer).getNextStartedActivity().getStringExtra("imageLocation"));
    }

    @Test
    public void shareOffersTheDownloadedFileThroughAChooser() {
        // The grant comes first, so sharing can fetch page 0 (picture 3) at once.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpapersActivity viewer = openViewer(0);
        viewer.binding.shareButton.performClick();
        GalleryRule.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is the file the downloads table now holds for page 0, so sharing
        // stores the picture before it offers it.
        assertEquals(DatabaseHelper.getInstance().getLocalPath(list.get(0).albumId), stream.getPath());
    }

    @Test
    public void cancelledOrFailedDownloadRecordsNothing() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A paused executor holds AsyncTask background work until runAll, so the download can be
        // cancelled before its work runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        WallpapersActivity viewer = openViewer(1);
        viewer.binding.downloadButton.performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's negative button cancels the download while its background work is still
        // queued.
        dialog.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper, running the queued work and then idling again delivers the
        // cancel, the background step and its result, in that order.
        shadowOf(getMainLooper()).idle();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A cancelled download shows no toast and leaves no row in the downloads table.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseHelper.getInstance().getLocalPath(list.get(1).albumId));

        // Page 2 is picture 999, which the server lacks, so this download fails.
        viewer.binding.pager.setCurrentItem(2);
        viewer.binding.downloadButton.performClick();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        // A failed download shows the error_message toast and records nothing.
        assertEquals(viewer.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseHelper.getInstance().getLocalPath(list.get(2).albumId));
    }

    /** A viewer over stand-in pictures 3, 1 and a missing one, filled as the picture tabs fill it. */
    private WallpapersActivity openViewer(int position) {
        list = new ArrayList<>();
        // Ids 3, 1 and 999 become pages 0, 1 and 2. Each item's albumId is the xxlarge URL and its
        // summary is the element URL.
        for (int id : new int[]{3, 1, 999}) {
            GalleryItem item = new GalleryItem(Parcel.obtain());
            item.albumId = gallery.server.baseUrl() + "i/" + id + "/xxlarge.png";
            item.summary = gallery.server.baseUrl() + "i/" + id + "/element.png";
            list.add(item);
        }
        // The viewer reads this shared static list, so it must be set before the activity is
        // built.
        MyApplication.wallpaperList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpapersActivity.class);
        intent.putExtra("position", position);
        // "Recent" is the title that ViewPhotoActivity later receives from this viewer.
        intent.putExtra("title", "Recent");
        return Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
    }

    /**
     * Checks, through Robolectric's shadow, which resource the view's drawable was created from,
     * instead of comparing drawable objects.
     */
    private static void assertIcon(int drawable, ImageView view) {
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
