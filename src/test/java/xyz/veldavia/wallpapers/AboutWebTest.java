/*
 * Drives the app from MainActivity's navigation drawer into its secondary screens under
 * Robolectric, with GalleryRule supplying the local Piwigo server and a new database helper for
 * each test. drawerItem opens a drawer entry and captures the intent it fires, and start checks
 * that intent's target class before building the activity from it, so each test walks the same
 * chain a user's taps would. One test follows the About screen's two buttons to the policy web
 * view and the licenses list. The other opens the auto wallpaper changer and runs its background
 * work through WorkManager until it finishes.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import xyz.veldavia.wallpapers.activity.AboutActivity;
import xyz.veldavia.wallpapers.activity.AutoWallpaperChangerActivity;
import xyz.veldavia.wallpapers.activity.MainActivity;
import xyz.veldavia.wallpapers.activity.WebViewActivity;
import xyz.veldavia.wallpapers.extra.AutoWallpaperWork;

@RunWith(RobolectricTestRunner.class)
public class AboutWebTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    /** The intent a drawer item on MainActivity starts. */
    private static Intent drawerItem(int id) {
        // A fresh MainActivity per call keeps intents started by earlier calls out of the queue
        // that getNextStartedActivity reads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.navigation_drawer_main);
        drawer.getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with both class names when a drawer item or button leads somewhere else, instead
        // of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutOpensPrivacyPolicyAndLicenses() {
        // The licenses library keeps its title in a static field that outlives one test's
        // activities; nulling it makes the title asserted below come from this launch.
        GalleryRule.clearStatic(OssLicensesMenuActivity.class, "activityTitle");
        AboutActivity about = start(AboutActivity.class, drawerItem(R.id.nav_about));

        about.findViewById(R.id.button_website).performClick();
        WebViewActivity web = start(WebViewActivity.class, shadowOf(about).getNextStartedActivity());
        WebView webView = web.findViewById(R.id.web_view);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://wallpapers.example/piwigo/privacy.htm", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy Policy", web.getSupportActionBar().getTitle().toString());
        // Selecting the toolbar's home item must close the web screen rather than open another
        // one.
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());

        about.findViewById(R.id.button_licenses).performClick();
        Activity licenses = start(OssLicensesMenuActivity.class, shadowOf(about).getNextStartedActivity());
        assertEquals("Third Party Licenses",
                ((AppCompatActivity) licenses).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void autoWallpaperChangerShowsItsScreenAndItsWorkSucceeds() {
        AutoWallpaperChangerActivity changer =
                start(AutoWallpaperChangerActivity.class, drawerItem(R.id.nav_auto_wallpaper));
        // The content view's first child is the screen's root layout; a child count of one means
        // the toolbar is all it holds.
        ViewGroup layout = (ViewGroup) ((ViewGroup) changer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, layout.getChildCount());
        // Prefixing "" turns the toolbar's CharSequence title into a String, giving "null" rather
        // than an exception when no title is set.
        assertEquals("Auto wallpaper changer", "" + ((Toolbar) layout.getChildAt(0)).getTitle());

        // WorkManager.initialize throws when an instance already exists, and these statics survive
        // from earlier tests in the same process, so both are nulled first.
        GalleryRule.clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        GalleryRule.clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        WorkManager.initialize(changer, new Configuration.Builder().build());
        WorkManager workManager = WorkManager.getInstance(changer);
        OneTimeWorkRequest request = OneTimeWorkRequest.from(AutoWallpaperWork.class);
        workManager.enqueue(request);
        LiveData<WorkInfo> info = workManager.getWorkInfoByIdLiveData(request.getId());
        // An observer makes the LiveData active; without one its value may stay null and the wait
        // below would time out.
        info.observeForever(workInfo -> { });
        // isFinished covers SUCCEEDED, FAILED and CANCELLED, so the loop also ends on failure and
        // the assertion below reports which state was reached.
        GalleryRule.waitFor(() -> info.getValue() != null && info.getValue().getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, info.getValue().getState());
    }
}
