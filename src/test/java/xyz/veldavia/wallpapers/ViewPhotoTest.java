/*
 * Drives the full-picture screen under Robolectric against the pictures served by the
 * GalleryRule's local server. The first test stores a copy of picture 5 in the app's files
 * directory and the downloads table. It then opens the paged viewer on that picture and clicks its
 * wallpaper image, which starts ViewPhotoActivity. The test builds that activity by hand from the
 * started intent and checks its title, the fullscreen toggle, the share chooser and the
 * set-wallpaper intent. The second test swaps the shared AdHelper.interstitialAd for a counting
 * fake and checks that the screen shows the ad on open only once the ad reports loaded.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DatabaseHelper;
import app.model.GalleryItem;
import app.wallpapers.common.util.AdHelper;
import xyz.veldavia.wallpapers.activity.SetWallpaperActivity;
import xyz.veldavia.wallpapers.activity.ViewPhotoActivity;
import xyz.veldavia.wallpapers.activity.WallpapersActivity;
import xyz.veldavia.wallpapers.singleton.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ViewPhotoTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    @Test
    public void downloadedPictureTogglesFullscreenSharesAndSetsWallpaper() throws Exception {
        // The item starts from an empty Parcel. albumId is then set to the URL the database keys
        // rows by, and summary to the full picture's URL.
        GalleryItem item = new GalleryItem(Parcel.obtain());
        item.albumId = gallery.server.baseUrl() + "i/5/xxlarge.png";
        item.summary = gallery.server.baseUrl() + "i/5/element.png";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "owl.png");
        // Fetches the full picture from the local server into owl.png; Files.copy fails if that
        // file already exists.
        try (InputStream in = new URL(item.summary).openStream()) {
            Files.copy(in, file.toPath());
        }
        // With a download recorded for picture 5, the wallpaper-image click below starts
        // ViewPhotoActivity without any permission grant in this test.
        DatabaseHelper.getInstance().addDownload(item.albumId, file.getAbsolutePath());
        // WallpapersActivity reads its pages from this shared static list, and the "position"
        // extra selects index 0 of it.
        MyApplication.wallpaperList = new ArrayList<>();
        MyApplication.wallpaperList.add(item);
        Intent viewerIntent = new Intent(RuntimeEnvironment.getApplication(), WallpapersActivity.class);
        viewerIntent.putExtra("position", 0);
        viewerIntent.putExtra("title", "Animals");
        WallpapersActivity viewer = Robolectric.buildActivity(WallpapersActivity.class, viewerIntent).setup().get();
        viewer.binding.wallpaperImage.performClick();
        // Robolectric only records the started intent and does not launch it, so the next line
        // builds the activity from it.
        Intent intent = shadowOf(viewer).getNextStartedActivity();

        ViewPhotoActivity photo = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
        assertEquals("Animals", photo.getSupportActionBar().getTitle().toString());
        ImageView image = photo.findViewById(R.id.imageView_view_photo);
        // The picture is loaded asynchronously, so the test waits until the ImageView has a
        // drawable before tapping it.
        GalleryRule.waitFor(() -> image.getDrawable() != null);
        // Each tap toggles fullscreen: the first hides the action bar, the second shows it again.
        image.performClick();
        assertFalse(photo.getSupportActionBar().isShowing());
        image.performClick();
        assertTrue(photo.getSupportActionBar().isShowing());

        // Sharing completes asynchronously, so the test waits for an intent; peek leaves it queued
        // for getNextStartedActivity to take.
        shadowOf(photo).clickMenuItem(R.id.action_share_photo);
        GalleryRule.waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and that intent carries the
        // picture as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(photo).clickMenuItem(R.id.action_set_wallpaper);
        Intent set = shadowOf(photo).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), set.getComponent().getClassName());
        // The set-wallpaper screen gets the stored file as a file: URI, not the server URL.
        assertEquals(Uri.fromFile(file), set.getData());
    }

    @Test
    public void interstitialShowsOnOpenOnlyOnceLoaded() {
        // Single-element arrays let the anonymous subclass update values that the test reads,
        // because captured locals must be effectively final.
        int[] shows = {0};
        boolean[] loaded = {false};
        // Replaced before any activity is built, so ViewPhotoActivity calls this fake rather than
        // the stub.
        AdHelper.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isLoaded() {
                return loaded[0];
            }

            @Override
            public void show() {
                shows[0]++;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPhotoActivity.class);
        // The location names no file, because this test checks only the ad calls.
        intent.putExtra("imageLocation", "/nowhere.png");
        // isLoaded is false here, so opening the screen must not call show.
        Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup();
        assertEquals(0, shows[0]);
        loaded[0] = true;
        // A second screen, opened after the ad reports loaded, calls show exactly once.
        Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup();
        assertEquals(1, shows[0]);
    }
}
