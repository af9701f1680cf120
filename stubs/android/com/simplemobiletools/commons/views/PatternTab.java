// Stand-in for Simple Mobile Tools commons (com.simplemobiletools.commons.views.PatternTab): the pattern security tab,
// holding the entered and the required hash and the listener that receives the hash.
package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.simplemobiletools.commons.interfaces.HashListener;

import java.util.HashMap;

public class PatternTab extends RelativeLayout {

    public String hash = "";
    public String requiredHash = "";
    private HashListener hashListener;
    private HashMap<Integer, View> _$_findViewCache;

    public PatternTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HashListener getHashListener() {
        return hashListener;
    }

    public void setHashListener(HashListener hashListener) {
        this.hashListener = hashListener;
    }

    /** findViewById with a cache, as Kotlin synthetic views do. */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
