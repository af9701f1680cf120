/*
 * Tests the rating prompt that MainActivity shows on back. backOnFirstLaunch clears the dialog
 * held by RatingDialogHelper, builds a fresh MainActivity, presses back and returns the dialog
 * that is then showing. Each outcome is read from the "rated" key in the "Rate" preferences and
 * from the intent started. Four or five stars store "yes" and open the store page, 0 stars shows a
 * toast and keeps the dialog, 2 stars opens a mailto intent, and "later" stores "later". The last
 * test shows that back prompts only when "number" is 1 and nothing has been rated.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pager.RatingDialogHelper;
import xyz.veldavia.wallpapers.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=xyz.veldavia.wallpapers";

    @Rule
    public GalleryRule gallery = new GalleryRule();

    private MainActivity activity;

    private Dialog backOnFirstLaunch() {
        // Clearing the helper's dialog makes each test build and show its own dialog rather than
        // reuse one from an earlier test.
        RatingDialogHelper.INSTANCE.setRatingDialog(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first launch with nothing rated, back shows the prompt and the test asserts that it
        // is showing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Rate", 0);
    }

    private void submit(Dialog dialog, int stars) {
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void fourStarsStoreRatedYesAndOpenTheStorePage() {
        Dialog dialog = backOnFirstLaunch();
        submit(dialog, 4);
        assertEquals("yes", prefs().getString("rated", null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Four stars target the store app by package with the store URL as data, then the dialog
        // closes and the activity finishes.
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals(STORE, intent.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveStarsWithoutStoreAppOpenThePlainViewIntent() {
        Dialog dialog = backOnFirstLaunch();
        Intent plain = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // Only the plain VIEW intent gets a handler, and checkActivities(true) makes starting an
        // unresolved intent fail, so the store-package intent cannot be started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(plain, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        submit(dialog, 5);
        assertEquals("yes", prefs().getString("rated", null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Without a store app, the same URL is opened with no package set.
        assertNull(intent.getPackage());
        assertEquals(STORE, intent.getDataString());
    }

    @Test
    public void zeroStarsToastAndStayThenLowRatingOpensFeedbackMail() {
        Dialog dialog = backOnFirstLaunch();
        // Zero stars is rejected with a toast; the dialog stays open and nothing starts.
        submit(dialog, 0);
        assertEquals("Please rate between 1 to 5", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two stars send feedback through ACTION_SENDTO with a bare mailto: URI and leave "rated"
        // unset.
        submit(dialog, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertNull(prefs().getString("rated", null));
    }

    @Test
    public void eachStarCountShowsItsLabel() {
        Dialog dialog = backOnFirstLaunch();
        TextView text = dialog.findViewById(R.id.tv_text);
        String[] labels = {"", "Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"};
        // labels is indexed by star count, and 0 comes last so the label must go back to empty
        // after 5.
        for (int stars : new int[] {1, 2, 3, 4, 5, 0}) {
            ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
            assertEquals(labels[stars], text.getText().toString());
        }
    }

    @Test
    public void laterStoresLaterAndFinishesThenPromptOnlyOnCounterOneUnrated() {
        Dialog dialog = backOnFirstLaunch();
        dialog.findViewById(R.id.tv_later).performClick();
        assertEquals("later", prefs().getString("rated", null));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        // rated "yes", or counter not 1: back leaves without a prompt
        MainActivity rated = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The preferences are written after setup but before back, so back sees the rated value
        // "yes" with counter 1.
        prefs().edit().putString("rated", "yes").putInt("number", 1).commit();
        rated.onBackPressed();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Removing "rated" while setting the counter to 2 covers the unrated case with a counter
        // other than 1.
        prefs().edit().remove("rated").putInt("number", 2).commit();
        second.onBackPressed();
        // Neither back press showed a new dialog, so the latest dialog is still the one from the
        // first launch.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(rated.isFinishing());
        assertTrue(second.isFinishing());
    }
}
