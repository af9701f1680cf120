/*
 * Tests SetWallpaperActivity, which shows a picture in a CropImageView, lets the user switch
 * between full and half width and rotate the picture, then sets it as wallpaper on the home
 * screen, the lock screen or both. WallpaperShadow replaces WallpaperManager here: it reports a
 * desired size of 120x160 and keeps the last bitmap and which flag in static fields.
 * pickInSaveSheet clears those fields before each save. Further tests cover an unreadable file, a
 * URI that is neither file nor content, and the picker the activity opens when it gets no URI.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import xyz.veldavia.wallpapers.activity.*;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager does not load on SDK 35 (it names the SDK 36 class
 * WallpaperDescription): WallpaperShadow gives a 120x160 desired size and keeps the last setBitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetWallpaperTest.WallpaperShadow.class)
public class SetWallpaperTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    /**
     * Stand-in for the device's wallpaper service: Robolectric 4.18.1's own WallpaperManager shadow
     * needs an SDK 36 class, so this one reports a desired size and records what is set.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static, so tests read the last setBitmap arguments without reaching a shadow instance.
         */
        static Bitmap bitmap;
        static int which;

        @Implementation
        protected int getDesiredMinimumWidth() { return 120; }

        @Implementation
        protected int getDesiredMinimumHeight() { return 160; }

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            WallpaperShadow.bitmap = bitmap;
            WallpaperShadow.which = which;
            return 1;
        }
    }

    static Bitmap shown(SetWallpaperActivity activity) {
        CropImageView crop = activity.findViewById(R.id.crop_image_view);
        // The crop view's first child is the ImageView that shows the bitmap, and its size shows
        // whether a rotation took place.
        return ((BitmapDrawable) ((ImageView) crop.getChildAt(0)).getDrawable()).getBitmap();
    }

    static SetWallpaperActivity open(Uri uri) {
        return Robolectric.buildActivity(SetWallpaperActivity.class, new Intent().setData(uri)).setup().get();
    }

    static void pickInSaveSheet(SetWallpaperActivity activity, int index) {
        // Cleared first, so a failed save leaves null, which the unreadable-picture test relies
        // on.
        WallpaperShadow.bitmap = null;
        shadowOf(activity).clickMenuItem(R.id.save);
        var sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The sheet's order fixes the index used by callers: 0 home, 1 lock, 2 both.
        assertArrayEquals(new CharSequence[]{"Home Screen", "Lock Screen", "Home and Lock Screen"},
                sheet.getItems());
        sheet.clickOnItem(index);
        // Idling the main looper lets the work posted by the click finish before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromPagerHalfWidthRotatedPictureIsSetOnBothScreens() throws IOException {
        // A landscape picture of 80x40.
        FavoritesDownloadsTest.addDownloads(1, 80, 40);
        var pager = PagerPhotoTest.openPager(0);
        shadowOf(pager).clickMenuItem(R.id.action_set_as);
        var activity = FavoritesDownloadsTest.next(pager, SetWallpaperActivity.class).get();
        assertEquals(80, shown(activity).getWidth());
        ImageView size = activity.findViewById(R.id.bottom_set_wallpaper_aspect_ratio);
        // Full width is the default and shows the minimize icon; a click switches to half width
        // and the icon to maximize.
        assertEquals(R.drawable.ic_minimize, shadowOf(size.getDrawable()).getCreatedFromResId());

        size.performClick();
        assertEquals(R.drawable.ic_maximize, shadowOf(size.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.bottom_set_wallpaper_rotate).performClick();
        // Rotation swaps the sides, giving 40x80.
        assertEquals(40, shown(activity).getWidth());
        assertEquals(80, shown(activity).getHeight());

        pickInSaveSheet(activity, 2);
        // The which value is WallpaperManager's FLAG_SYSTEM (1) and FLAG_LOCK (2) combined.
        assertEquals(3, WallpaperShadow.which);
        // rotated 40x80, half width ratio 60:160 -> crop 30x80 -> scaled to the height 160
        assertEquals(60, WallpaperShadow.bitmap.getWidth());
        assertEquals(160, WallpaperShadow.bitmap.getHeight());
        // A successful set returns RESULT_OK and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullWidthIsTheDefaultAndHomeSetsTheHomeScreen() throws IOException {
        String path = FavoritesDownloadsTest.addDownloads(1, 80, 40).get(0);
        pickInSaveSheet(open(Uri.fromFile(new File(path))), 0);
        assertEquals(1, WallpaperShadow.which);
        // Full width uses the 120:160 ratio: the 80x40 picture is cropped to 30x40 and scaled to
        // the height 160, which gives a width of 120.
        assertEquals(120, WallpaperShadow.bitmap.getWidth());
    }

    @Test
    public void unreadablePictureFailsWithToastAndSetsNothing() {
        // The missing file is reported only at save time: the toast shows, nothing is set and the
        // activity stays open.
        var activity = open(Uri.fromFile(new File("/no/such.png")));
        pickInSaveSheet(activity, 1);
        assertEquals("Image editing failed!", ShadowToast.getTextOfLatestToast());
        assertNull(WallpaperShadow.bitmap);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void uriThatIsNotFileOrContentShowsToastAndFinishes() {
        // An https URI is refused at start with a toast, and the activity finishes.
        var activity = open(Uri.parse("https://gallery.example/a.png"));
        assertEquals("Picture path is not valid!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUriAsksForAPictureAndACancelledPickFinishes() {
        var activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        var pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPictureGetsTheToolbarAndTheSizeButton() throws IOException {
        String path = FavoritesDownloadsTest.addDownloads(1, 80, 40).get(0);
        var activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        var pick = shadowOf(activity).getNextStartedActivityForResult();
        // A picked file URI loads like one passed in the intent: the title is set and the size
        // button works.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals("Set as wallpaper", activity.getSupportActionBar().getTitle().toString());
        ImageView size = activity.findViewById(R.id.bottom_set_wallpaper_aspect_ratio);
        size.performClick();
        assertEquals(R.drawable.ic_maximize, shadowOf(size.getDrawable()).getCreatedFromResId());
        assertFalse(activity.isFinishing());
    }
}
