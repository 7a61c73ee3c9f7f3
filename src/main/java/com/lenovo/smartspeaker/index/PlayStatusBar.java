/*
 * A RelativeLayout whose initialization hook is empty and whose onLayout only defers to the
 * parent, so children are laid out as in a plain RelativeLayout.
 */
package com.lenovo.smartspeaker.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PlayStatusBar extends RelativeLayout {

    public PlayStatusBar(Context context) {
        // Only the two-argument constructor used for XML inflation calls initViewGroup; this one
        // skips it.
        super(context);
    }

    public PlayStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewGroup(context);
    }

    private void initViewGroup(final Context ctx) {
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
