package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for the IoT platform's zoomable picture view: a Fresco picture view (no zoom). */
public class ZoomableDraweeView extends SimpleDraweeView {
    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
