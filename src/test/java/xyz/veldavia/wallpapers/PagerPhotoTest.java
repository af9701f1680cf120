/*
 * Drives the downloads pager through the real navigation path. openPager opens Downloads from the
 * drawer, waits for the grid to fill, taps a cell and returns the PagerPhotoActivity that the tap
 * started; SetWallpaperTest reuses it. The first test moves through three downloads and checks
 * that the "set as" item on each page hands that page's own file to SetWallpaperActivity, then
 * checks the position saved on back. The second test covers the tap that toggles full screen, the
 * share chooser and the crop round trip.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yalantis.ucrop.UCrop;

import java.io.*;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.veldavia.wallpapers.activity.*;

@RunWith(RobolectricTestRunner.class)
public class PagerPhotoTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    /** Drawer -> Downloads -> tap -> pager. */
    static PagerPhotoActivity openPager(int position) {
        var downloads = FavoritesDownloadsTest.fromDrawer(
                R.id.nav_downloads, DownloadsActivity.class).get();
        // The grid fills asynchronously, so tapping before it has children would find no cell at
        // the requested position.
        GalleryRule.waitFor(() -> FavoritesDownloadsTest.grid(downloads).getChildCount() > 0);
        FavoritesDownloadsTest.tap(downloads, position);
        // Returns the PagerPhotoActivity started by the tap rather than building one directly, so
        // the pager gets the intent the grid sent.
        return FavoritesDownloadsTest.next(downloads, PagerPhotoActivity.class).get();
    }

    @Test
    public void pagerSwipesDownloadsInOrderSetAsOpensSetWallpaperAndBackStoresPosition() throws IOException {
        // The returned paths are in the order the pager shows them, so page i must carry
        // paths.get(i).
        List<String> paths = FavoritesDownloadsTest.addDownloads(3, 8, 8);
        var pager = openPager(0);
        ViewPager viewPager = pager.findViewById(R.id.viewpager_photo);
        for (int i = 0; i < paths.size(); i++) {
            // The menu action acts on the current item, so each pass checks a different file.
            viewPager.setCurrentItem(i);
            shadowOf(pager).clickMenuItem(R.id.action_set_as);
            Intent intent = shadowOf(pager).getNextStartedActivity();
            assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Uri.fromFile(new File(paths.get(i))), intent.getData());
            assertEquals("image/*", intent.getType());
        }

        // The loop ends on the last page (index 2), so back stores 2 under listViewPosition and
        // sets backPressed in the "SettingsActivity" preferences.
        pager.onBackPressed();
        SharedPreferences prefs = pager.getSharedPreferences("SettingsActivity", 0);
        assertEquals(2, prefs.getInt("listViewPosition", -1));
        assertTrue(prefs.getBoolean("backPressed", false));
    }

    @Test
    public void tapTogglesFullscreenShareSendsThePictureAndEditReloadsOnUCropResult() throws IOException {
        // A single download gives a single page, so getChildAt(0) is that page.
        List<String> paths = FavoritesDownloadsTest.addDownloads(1, 8, 8);
        var pager = openPager(0);
        ViewPager viewPager = pager.findViewById(R.id.viewpager_photo);
        View page = viewPager.getChildAt(0);
        // The first tap hides the action bar for full screen and the second tap shows it again.
        page.findViewById(R.id.imageView10).performClick();
        assertFalse(pager.getSupportActionBar().isShowing());
        page.findViewById(R.id.imageView10).performClick();
        assertTrue(pager.getSupportActionBar().isShowing());

        shadowOf(pager).clickMenuItem(R.id.action_share_pager);
        // The share intent is started only after some later work, so the test polls until an
        // intent is queued.
        GalleryRule.waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and its EXTRA_STREAM must
        // carry the picture.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(pager).clickMenuItem(R.id.action_edit);
        // Edit starts UCrop's activity for a result with request code 69 and the page's file as
        // input URI.
        var crop = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        assertEquals(69, crop.requestCode);
        assertEquals(Uri.fromFile(new File(paths.get(0))), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // A cancelled crop must leave the same page view in place.
        shadowOf(pager).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertSame(page, viewPager.getChildAt(0));
        // A successful crop reloads the page: the old view is detached and a new one replaces it,
        // so the pager still has one child.
        shadowOf(pager).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertNull(page.getParent());
        assertEquals(1, viewPager.getChildCount());
    }
}
