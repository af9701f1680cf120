package xyz.veldavia.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import piwigo.PiwigoServer;
import xyz.veldavia.wallpapers.activity.MainActivity;

/**
 * Starts the app as its users meet it (README: mvn test -Dtest=StartApp): the Piwigo stand-in,
 * then the launcher activity; prints the texts on screen once the Categories tab has loaded and
 * writes target/start.png. Not one of the suite's tests (its name is outside surefire's includes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The app reads the server address from
        // "gallery.url", so it is set before the activity starts.
        PiwigoServer server = PiwigoServer.start(0, Paths.get("stubs/server/gallery.txt"));
        System.setProperty("gallery.url", server.baseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView categories = activity.findViewById(R.id.recycler_view);
            // Waits until the categories adapter is attached and has items, the sign that the tab
            // has loaded.
            GalleryRule.waitFor(() -> categories.getAdapter() != null
                    && categories.getAdapter().getItemCount() > 0);
            View decor = activity.getWindow().getDecorView();
            // 1080x1920 px is 360x640 dp at xxhdpi (3x), so the layout matches the configured
            // screen.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            // gives the thumbnails time to arrive
            long end = System.currentTimeMillis() + 3000;
            GalleryRule.waitFor(() -> System.currentTimeMillis() > end);
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // the first draw starts the cross-fades of the loaded pictures, the second shows them
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            // Runs even when the test fails, so no later run in this JVM sees this server's
            // address.
            server.stop();
            System.clearProperty("gallery.url");
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree, so only text on screen is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
