/*
 * Runnable that acts on a PatternTab, choosing its work by an integer action code. Action 0 passes
 * the tab's current hash to its hash listener, with 0 as the second argument. Action 1 clears the
 * drawn pattern from the lock view. It then resets hash and the title prompt, but only when
 * requiredHash is empty.
 */
package unnamed;

import com.andrognito.patternlockview.PatternLockView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.PatternTab;

import xyz.veldavia.wallpapers.R;

public final class PatternTabTask implements Runnable {
    public final int action;
    public final Object target;

    public void run() {
        // target must be a PatternTab, or this cast throws ClassCastException before any action
        // runs.
        PatternTab patternTab = (PatternTab) this.target;
        int action = this.action;
        int emptyFlag = 0;
        if (action != 0) {
            if (action != 1) {
                // Any action other than 0 or 1 ends in a NullPointerException from throw null.
                throw null;
            }
            else {
                ((PatternLockView) patternTab.findViewById(R.id.pattern_lock_view)).clearPattern();
                // Only when requiredHash is empty is hash reset and the title set back to the insert prompt.
                if (patternTab.requiredHash.length() == 0) {
                    emptyFlag = 1;
                }
                if (emptyFlag != 0) {
                    patternTab.hash = "";
                    ((MyTextView) patternTab.findViewById(R.id.pattern_lock_title)).setText(R.string.insert_pattern);
                }
                return;
            }
        }
        else {
            patternTab.getHashListener().receivedHash(patternTab.hash, 0);
        }
    }

    public PatternTabTask(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
}
