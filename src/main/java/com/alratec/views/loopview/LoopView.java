package com.alratec.views.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel of the room/group choice popup (view_popup_select_room_group). No code in the tree
 * fills it yet, so it holds no items and draws nothing.
 */
public class LoopView extends View {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
