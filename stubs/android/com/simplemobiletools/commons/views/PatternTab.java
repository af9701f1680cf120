// Stand-in for Simple Mobile Tools commons (com.simplemobiletools.commons.views.PatternTab): the pattern security tab,
// holding the entered and the required hash and the listener that receives the hash.
package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.simplemobiletools.commons.interfaces.HashListener;

public class PatternTab extends RelativeLayout {

    public String hash = "";
    public String requiredHash = "";
    private HashListener hashListener;

    public PatternTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HashListener getHashListener() {
        return hashListener;
    }

    public void setHashListener(HashListener hashListener) {
        this.hashListener = hashListener;
    }
}
