/*
 * Checks the launch counter MainActivity keeps in the "Rate" preferences under "number", and that
 * each launch has its drawer and banner ad. The preferences persist across the six activities
 * built in one test, so the count climbs from 1 to 4, returns to 0 on the fifth launch and is 1
 * again on the sixth. The default of -1 shows when nothing was stored.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.veldavia.wallpapers.activity.MainActivity;
import xyz.veldavia.wallpapers.singleton.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchCounterTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    @Test
    public void launchesCountOneToFourThenZeroWithDrawerAndBanner() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        int[] expected = {1, 2, 3, 4, 0, 1};
        for (int count : expected) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(count, activity.getSharedPreferences("Rate", Context.MODE_PRIVATE).getInt("number", -1));
            assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
            // The banner container's first child must be an AdView on every launch.
            assertTrue(((FrameLayout) activity.findViewById(R.id.ll_ad)).getChildAt(0) instanceof AdView);
        }
    }
}
