package xyz.veldavia.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import piwigo.PiwigoServer;

/**
 * Starts the Piwigo stand-in on a free port, points gallery.url at it, and clears the app's
 * singletons that outlive one test's application.
 */
public class GalleryRule extends ExternalResource {
    /**
     * Public so tests can build expected URLs from baseUrl.
     */
    public PiwigoServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 picks a free port, so tests never clash over a fixed one.
        server = PiwigoServer.start(0, Paths.get("stubs/server/gallery.txt"));
        System.setProperty("gallery.url", server.baseUrl());
        // DatabaseHelper's static instance would otherwise carry the last test's data into this
        // one.
        clearStatic(app.db.DatabaseHelper.class, "instance");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("gallery.url");
    }

    /**
     * Sets a static field to null; a wrong field name fails the test.
     */
    public static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // lets the clock move on too, so frames (view sizes for Glide) and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // A real sleep lets the network threads get their answers back.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
