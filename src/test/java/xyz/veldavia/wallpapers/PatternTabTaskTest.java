/*
 * Checks PatternTabTask's actions against a PatternTab that is put together by hand from a
 * PatternLockView that counts its clearPattern calls and a title view, with the tab's hash preset
 * to "h1". Action 0 passes the hash to the listener with type 0. Action 1 always clears the
 * pattern, but resets the hash and the title only when requiredHash is empty. Action 2 ends in a
 * NullPointerException.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.andrognito.patternlockview.PatternLockView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.PatternTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PatternTabTask;

@RunWith(RobolectricTestRunner.class)
public class PatternTabTaskTest {
    private PatternTab tab;
    private MyTextView title;
    /**
     * Incremented by the overridden clearPattern, so the tests can count resets without inspecting
     * the lock view's state.
     */
    private int clears;

    @Before
    public void buildTab() {
        Context context = RuntimeEnvironment.getApplication();
        tab = new PatternTab(context, null);
        PatternLockView lock = new PatternLockView(context) {
            @Override
            public void clearPattern() {
                clears++;
                super.clearPattern();
            }
        };
        // The views are added by hand instead of inflated, so they get the ids the tab code finds
        // them by.
        lock.setId(R.id.pattern_lock_view);
        title = new MyTextView(context);
        title.setId(R.id.pattern_lock_title);
        title.setText("Confirm pattern");
        tab.addView(lock);
        tab.addView(title);
        tab.hash = "h1";
    }

    @Test
    public void actionZeroHandsTheHashToTheListenerWithTypeZero() {
        StringBuilder received = new StringBuilder();
        tab.setHashListener((hash, type) -> received.append(hash).append('/').append(type));
        new PatternTabTask(0, tab).run();
        assertEquals("h1/0", received.toString());
    }

    @Test
    public void actionOneClearsAndResetsOnlyWithoutRequiredHash() {
        // With a non-empty requiredHash the pattern is still cleared, but the hash and the title
        // are kept.
        tab.requiredHash = "required";
        new PatternTabTask(1, tab).run();
        assertEquals(1, clears);
        assertEquals("h1", tab.hash);
        assertEquals("Confirm pattern", title.getText().toString());

        // With an empty requiredHash the second run clears again (clears reaches 2), empties the
        // hash and sets the title back to the insert_pattern string.
        tab.requiredHash = "";
        new PatternTabTask(1, tab).run();
        assertEquals(2, clears);
        assertEquals("", tab.hash);
        assertEquals(tab.getContext().getString(R.string.insert_pattern), title.getText().toString());
    }

    @Test
    public void otherActionsThrow() {
        assertThrows(NullPointerException.class, () -> new PatternTabTask(2, tab).run());
    }
}
