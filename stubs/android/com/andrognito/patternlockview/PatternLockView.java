// Stand-in for PatternLockView (com.andrognito.patternlockview.PatternLockView): a view holding the drawn pattern as a list of dots.
package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private final List<Integer> pattern = new ArrayList<>();

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the drawn pattern and redraws. */
    public void clearPattern() {
        pattern.clear();
        invalidate();
    }
}
